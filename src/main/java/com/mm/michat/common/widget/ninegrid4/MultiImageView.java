/*
 * Arranges a list of picture beans as a grid of image views and forwards image taps to a listener
 * with the image's index. A single picture gets one view sized from its aspect ratio. Four
 * pictures form a 2x2 grid, and any other count fills rows of three. All sizes come from the
 * static MAX_WIDTH, which stays 0 until a measure pass reports a width. Until then buildLayout
 * adds only a placeholder view, and onMeasure calls setList again once the width is known. Each
 * image loads converurl through Glide.
 */
package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.ScreenUtil;

/**

 * 实现九宫格图片
 */
public class MultiImageView extends LinearLayout {

    /**
     * Static, so it is shared by every instance: the first instance measured with a nonzero width
     * fixes the width for all of them.
     */
    public static int MAX_WIDTH = 0;
    public int imageSize = 0;
    /**
     * Computed once at construction, e.g. 9px on a screen where 1dp is 3px.
     */
    public int gapSpacing = ScreenUtil.dpToPx(getContext(), 3.0f);
    public List<TrendsModel.PicturesBean> pictures;
    public int maxHeight;
    public LayoutParams fullWidthParams;
    public LayoutParams middleParams;
    public LayoutParams firstColumnParams;
    public LayoutParams singleImageParams;

    //每行最多显示三列
    public int columnCount = 3;
    /**
     * Stored by setTrendid.
     */
    public String trendId;
    public boolean isSelf;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initLayoutParams() {
        singleImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // First-column cells have no margin, while middleParams adds gapSpacing on the left so
        // cells are separated horizontally.
        firstColumnParams = new LayoutParams(imageSize, imageSize);
        middleParams = new LayoutParams(imageSize, imageSize);
        middleParams.setMargins(gapSpacing, 0, 0, 0);

        fullWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }

    /**
     * 根据ImageView的数量初始化不同的View布局,还要为每一个View作点击效果
     */
    private void buildLayout() {

        setOrientation(VERTICAL);

        removeAllViews();

        if (MAX_WIDTH == 0) {
            //number of the width not confirmed, should re addViews when onMeasured
            addView(new View(getContext()));
            return;
        }
        if (pictures == null || pictures.size() == 0) {
            return;
        }


        if (pictures.size() == 1) {//单张图片
            addView(createImageView(0, false));
        } else {//多图
            int allCount = pictures.size();
            if (allCount == 4) { // 4张图片的时候，2X2排列，这里作特殊处理
                // This field is also read by createImageView to choose each cell's margins, so it
                // must be set before any cell is created.
                columnCount = 2;
            } else {
                columnCount = 3;
            }

            // Ceiling division, e.g. 7 pictures with 3 columns gives 2 + 1 = 3 rows.
            int rowCount = allCount / columnCount + (allCount % columnCount > 0 ? 1 : 0); // 行数


            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                LinearLayout rowLayout = new LinearLayout(getContext());

                rowLayout.setOrientation(HORIZONTAL);

                rowLayout.setLayoutParams(fullWidthParams);

                if (rowCursor != 0) {
                    // Rows after the first get a top padding equal to the horizontal gap.
                    rowLayout.setPadding(0, gapSpacing, 0, 0);
                }

                int columnCount = this.columnCount;

                //orphan
                if (allCount % columnCount != 0 && (rowCursor == rowCount - 1)) {
                    // The last row holds only the remainder, e.g. 7 % 3 = 1 image.
                    columnCount = allCount % columnCount;
                }

                addView(rowLayout);

                // Uses the full column count, not the shortened local one, e.g. the third row of 7
                // starts at index 2 * 3 = 6.
                int rowOffset = rowCursor * this.columnCount;// 行偏移

                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                    int position = columnCursor + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }

    private ImageView createImageView(int position, boolean isMultiImage) {
        TrendsModel.PicturesBean url = pictures.get(position);
        ColorFilterImageView imageView = new ColorFilterImageView(getContext());
        if (isMultiImage) {//处理多张图片的逻辑
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With four pictures and 2 columns, indexes 0 and 2 get the margin-free first-column
            // params.
            imageView.setLayoutParams(position % columnCount == 0 ? firstColumnParams : middleParams);
        } else {//单张图片的逻辑
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Together with setAdjustViewBounds, this caps the single image at maxHeight, which is
            // half of MAX_WIDTH.
            imageView.setMaxHeight(maxHeight);
            float imageHeight = 0;
            float imageWidth = 0;
            if (url.width != 0 && url.height != 0) {
                float proportion = url.width / (float) url.height;
                if (proportion > 1.3) {//宽图
                    // Integer division happens first: with MAX_WIDTH 1000 and ratio 2.0, the width
                    // is 333 * 2 = 666 and the height is 333.
                    imageWidth = MAX_WIDTH / 3 * 2;
                    imageHeight = imageWidth / proportion;
                    singleImageParams = new LayoutParams((int) imageWidth, (int) imageHeight);
                } else if (proportion < 0.8) {//长图
                    // With MAX_WIDTH 1000 and ratio 0.5, the width is 66 * 7 = 462 and the height
                    // before the maxHeight cap is 924.
                    imageWidth = MAX_WIDTH / 15 * 7;
                    imageHeight = imageWidth / proportion;
                    singleImageParams = new LayoutParams((int) imageWidth, (int) imageHeight);
                } else {//正图
                    imageWidth = MAX_WIDTH / 2;
                    imageHeight = MAX_WIDTH / 2;
                    singleImageParams = new LayoutParams((int) imageWidth, (int) imageHeight);
                }
            } else {
                // When the size is unknown, the image falls back to a square of half the width.
                singleImageParams = new LayoutParams(MAX_WIDTH / 2, MAX_WIDTH / 2);
                imageWidth = MAX_WIDTH / 2;
                imageHeight = MAX_WIDTH / 2;
            }

            // Every branch above sets both values to MAX_WIDTH-derived sizes, so the fresh
            // pictureParams is used whenever MAX_WIDTH is at least 2.
            if (imageWidth != 0 && imageHeight != 0) {
                if (imageWidth == 0 || imageHeight == 0) {//设置默认大小
                    imageWidth = maxHeight;
                    imageHeight = maxHeight;
                }
                LayoutParams pictureParams = new LayoutParams((int) imageWidth, (int) imageHeight);
                imageView.setLayoutParams(pictureParams);
            } else {
                imageView.setLayoutParams(singleImageParams);
            }

        }
        // The view id is the hash of url, while the image itself is loaded from converurl.
        imageView.setId(url.url.hashCode());
        ImageClickListener imageClickListener = new ImageClickListener(position);
        imageView.setOnClickListener(imageClickListener);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(getResources().getColor(R.color.white));
        setImage(url.converurl, imageView, isMultiImage);
        return imageView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is resolved only once. Later measure passes skip this and go straight to the
        // normal LinearLayout measuring.
        if (MAX_WIDTH == 0) {
            int width = resolveSpecSize(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                if (pictures != null && pictures.size() > 0) {
                    // Rebuilds the grid now that sizes can be computed. The placeholder added
                    // earlier is removed by buildLayout.
                    setList(pictures);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * An EXACTLY or AT_MOST spec yields its size as the width. UNSPECIFIED returns 0, leaving
     * MAX_WIDTH unset.
     */
    private int resolveSpecSize(int widthMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (specModel) {
            case MeasureSpec.UNSPECIFIED:
                break;

            case MeasureSpec.EXACTLY:
                result = specSize;
                break;

            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
        }
        return result;
    }


    /**
     * 决定九宫格显示的图片的张数
     */
    public void setList(List<TrendsModel.PicturesBean> pictures) throws IllegalArgumentException {
        // A null list throws, while an empty list is accepted and builds nothing.
        if (pictures == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.pictures = pictures;
        if (MAX_WIDTH > 0) {
            // Three cells and two gaps fill the width, e.g. (1000 - 2 * 9) / 3 = 327. The same
            // size is used for the 2x2 layout.
            imageSize = (MAX_WIDTH - gapSpacing * 2) / 3;
            maxHeight = MAX_WIDTH / 2;
            initLayoutParams();
        }
        // Runs even when MAX_WIDTH is 0, in which case only the placeholder is added.
        buildLayout();
    }


    /**
     * 这里使用Glide来加载图片
     */
    public void setImage(String url, ImageView imageView, boolean isMultiImage) {
        // Loads at high priority with memory and full disk caching and no animation. default_img
        // is shown if the load fails.
        if(isSelf) {
            Glide
                    .with(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .error(R.drawable.default_img)  //图片加载失败后，显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本的图片
                    .dontAnimate()
                    .into(imageView);
        }else {
            Glide
                    .with(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .error(R.drawable.default_img)  //图片加载失败后，显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本的图片
                    .dontAnimate()
                    .into(imageView);
        }
    }


    /**
     * 用户设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * onItem点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener itemClickListener;

    /**
     * 控制图片点击的监听器
     */
    public class ImageClickListener implements OnClickListener {

        /**
         * Index into pictures, fixed when the cell is created.
         */
        public int position;

        /**
         * 构造函数 为了获取点击图片的位置
         *
         */
        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {//如果用户设置了监听器对象的话那么激活回调函数
                // The listener is read at tap time, so setting it after setList still takes
                // effect.
                itemClickListener.onItemClick(v, position);
            }
        }

    }

    public void setTrendid(String trendId) {
        this.trendId = trendId;
    }

    public void setisSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

}
