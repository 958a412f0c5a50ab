/*
 * Binds one trend model to a video-list cell. It gives the cover image a random size, loads the
 * first picture's cover url and the small head photo through Glide, fills nickname, title and
 * evaluation count, and makes the head image open the user's info page. View lookups happen once
 * in the constructor, while bind runs per model and sets every view again.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.zhiya.R;

import java.util.Random;

public class TrendVideoViewHolder  extends BaseViewHolder2<TrendsModel> {
    public ImageView contentImage;
    public TextView contentText;
    public CircleImageView headImage;
    public TextView nicknameText,evaluationCountText;
    //用户头像
    public String middleHeadPhoto="";
    public TrendVideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_videotrend);
        contentImage = findView(R.id.imgcontent);
        contentText = findView(R.id.tv_content);
        headImage = findView(R.id.cirheadpho);
        nicknameText = findView(R.id.tv_nickname);
        evaluationCountText = findView(R.id.tv_evaluationcount);
    }


    @Override
    public void bind(final TrendsModel model) {
        Log.i("ViewHolder","position"+getRelativePosition());

        // Width is half the screen after a 6 dp gap. Height is drawn in two random steps: first
        // between half the width and the full width, then up to twice the width. With a 1080 px
        // screen and an 18 px gap: itemWidth 531, minHeight 265, itemHeight 265 to 529, final
        // height itemHeight to 1062.
        int rightMargin = ScreenUtil.dpToPx(this.getContext(), 6.0F);
        int itemWidth = (ScreenUtil.getScreenWidthPx(getContext()) - rightMargin)/2;
        int minHeight = itemWidth/2;
        // nextInt needs a positive bound, so itemWidth must be at least 2.
        int extraHeight = new Random().nextInt(minHeight);
        int itemHeight = minHeight + extraHeight;
        // 随机高度：介于半个宽度与两倍宽度之间
        double extraRange = itemWidth * 2 - itemHeight + 1;
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(itemWidth,itemHeight + (int) (Math.random() * extraRange));
        contentImage.setLayoutParams(params);

        // A null or empty picture list, or a null first picture, shows the background color
        // instead of loading a url.
        if(model.pictures == null||  model.pictures.size() == 0||model.pictures.get(0)==null){
            Glide.with(getContext())
                    .load(R.color.background)
                    .dontAnimate()
                    .into(contentImage);
        }else{
            Glide.with(getContext()).load(model.pictures.get(0).converurl).priority(Priority.HIGH).error(R.color.background)
                    .skipMemoryCache(false).transform(new BitmapTransformation[]{new CircleCropTransformation(getContext())}).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.color.background).into(contentImage);
        }


        // Each text view is set on every bind, with the empty string when the value is empty, so a
        // reused cell keeps no earlier text.
        if(!StringUtils2.isEmpty((CharSequence) model.nickname)) {
            nicknameText.setText(model.nickname);
        } else {
            nicknameText.setText("");
        }

        if(!StringUtils2.isEmpty((CharSequence) model.title)) {
            contentText.setText(model.title);
        } else {
            contentText.setText("");
        }


            if(!StringUtils2.isEmpty((CharSequence) model.evaluationok)) {
                evaluationCountText.setText(model.evaluationok);
            } else {
                evaluationCountText.setText("");
            }

        // Without a head photo, the default head drawable is set directly and Glide is skipped.
        if(!StringUtils2.isEmpty((CharSequence) model.smallheadpho)) {
            Glide.with(getContext()).load(model.smallheadpho).priority(Priority.HIGH).error(R.drawable.head_default)
                    .skipMemoryCache(false).transform(new BitmapTransformation[]{new CircleCropTransformation(getContext())}).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head_default).into(headImage);
        }else {
            headImage.setImageResource(R.drawable.head_default);
        }

        // The listener captures this model, so each bind replaces it with one pointing at the
        // current user.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid =  model.userid;
                param.midleheadpho = middleHeadPhoto;
                Navigator2.openUserInfo("",getContext(),param);
            }
        });


    }
}
