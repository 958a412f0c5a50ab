/*
 * Grid adapter for a list of picked photos followed by one add tile, capped at maxCount tiles.
 * getCount decides whether the add tile exists, getView binds each row either to a photo (cover
 * image plus delete button) or to the add tile, and click listeners forward to ItemClickListener2,
 * AddClickListener or the delete path. Deleting removes the cover file from disk and the item from
 * the very list object the caller passed in, posts a PhotoRemovedEvent carrying that list, then
 * rebinds through setPhotos.
 */
package unnamed;

import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.mm.zhiya.R;

import java.io.File;
import java.util.List;

public class PublishedGridAdapter extends BaseAdapter {

  public LayoutInflater inflater;
  public Context context;
  /**
   * Reassigned on every getView call, so it refers only to the last bound row; click listeners
   * therefore use a captured copy.
   */
  public ViewHolder holder = null;

  public AddClickListener addListener;
  public ItemClickListener2 itemListener;

  public void setItemListener(ItemClickListener2 itemListener) {
    this.itemListener = itemListener;
  }

  public void setAddListener(AddClickListener addListener) {
    this.addListener = addListener;
  }

  public List<PhotoItem> photos;

  public int getMaxCount() {
    return maxCount;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  /**
   * Upper bound on tiles, counting the add tile; with the default 9, eight photos show nine tiles
   * including add, and nine photos show nine without it.
   */
  public int maxCount = 9;

  public void setPhotos(List<PhotoItem> photos) {
    this.photos = photos;
    notifyDataSetChanged();
  }

  public boolean showAddTile;

  public PublishedGridAdapter(List<PhotoItem> photos, Context context) {
    this.photos = photos;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override public int getCount() {
    int count = 1;
    if (photos != null) {
      count += photos.size();
    }
    // 达到上限时不再显示添加按钮
    if (count > maxCount) {
      return photos.size();
    } else {
      return count;
    }
  }

  @Override public Object getItem(int position) {
    // Valid only for photo positions; the add tile sits at position photos.size() and has no
    // backing item.
    return photos.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          inflater.inflate(R.layout.item_trend_published_grid, parent, false); // 加载布局
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Positions past the last photo are the add tile; with no list at all, the single row is the
    // add tile.
    if (photos != null && position < photos.size()) {
      // The tile shows the picture, or a video's cover; path holds a video file only.
      final File file = new File(photos.get(position).coverPath); // 取得图片路径
      holder.image.setVisibility(View.VISIBLE); // 设置图片状态
      holder.addButton.setVisibility(View.GONE);

      Glide.with(context).load(file).centerCrop()
          .priority(Priority.HIGH)
          .into(holder.image);

      holder.deleteButton.setVisibility(View.VISIBLE);
      holder.deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Deletes the file at coverPath, then shortens the shared list so event receivers and
          // this adapter see the same contents; setPhotos redraws the grid and rebinds every row
          // with fresh positions.
          if (file.exists()) {
            file.delete();
          }
          photos.remove(position);
          EventBus.getDefault().post(new TrendEvents.PhotoRemovedEvent(photos));
          setPhotos(photos);
        }
      });
    } else {
      holder.image.setVisibility(View.GONE); // 图片是不可视的
      holder.addButton.setVisibility(View.VISIBLE);
      holder.addButton.setImageResource(R.drawable.bg_addphoto);
      holder.addButton.setScaleType(ImageView.ScaleType.FIT_XY);
      holder.deleteButton.setVisibility(View.GONE);
    }

    // Captured copy of this row's holder, since the holder field will point at another row by the
    // time a click arrives.
    final ViewHolder boundHolder = holder;
    holder.image.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A visible delete button marks a row bound to a photo, so taps on an add-tile row never
        // reach the item listener.
        if (itemListener != null
            && photos != null
            && photos.size() > 0
            && boundHolder.deleteButton.getVisibility() == View.VISIBLE) {
          PhotoItem photoItem = photos.get(position);
          itemListener.onItemClick(photoItem);
        }
      }
    });

    holder.addButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (addListener != null) {
          addListener.onAddClick();
        }
      }
    });

    return convertView;
  }

  /**
   * Caches a row's views and is stored as the row's tag, so recycled rows skip the findViewById
   * lookups.
   */
  public class ViewHolder {

    public final ImageView image;
    public final ImageView addButton;
    public final ImageButton deleteButton;
    public final View root;

    public ViewHolder(View view) {
      image = (ImageView) view.findViewById(R.id.iv_image);
      addButton = (ImageView) view.findViewById(R.id.iv_add);
      deleteButton = (ImageButton) view.findViewById(R.id.bt_del);
      root = view;
    }
  }
}
