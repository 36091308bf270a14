/*
 * Manages a goods picture grid with one video slot for a RecyclerView, plus a bottom popup that
 * offers camera, gallery, video picking and playback. Adapter position 0 is the video, the last
 * position is the add tile, and each middle position p maps to index p-1 of two parallel lists:
 * pictureItems holds the DTOs for the server and pictureImages holds the display URLs. viewInfos
 * mirrors pictureImages for the full-screen preview. The activity gets results for request codes
 * 100, 101 and 102; onPhotoCaptured reads the photoPath set by the camera launch, and addPictures
 * and onMediaSelected take the picked path lists. When itemId is set, new media is pushed to the
 * server right away.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetix.common.R;
import com.caldetix.common.utils.UserViewInfo;
import com.caldetix.common.utils.VideoPlayActivity;
import com.caldetix.common.view.ImageLookActivity;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.module.item.ItemImageDTO;
import com.caldetix.sjq.module.item.ZTaoImage;

import app.media2.MediaHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoodsImagePicker {


    private PopupWindow popupWindow;

    private ImageAdapter adapter;
    private Context context;
    private Activity activity;
    /**
     * Set by capturePhoto before the camera starts and read back by onPhotoCaptured, so it must
     * survive until the result arrives.
     */
    private String photoPath;
    private Uri photoUri;
    //不为空时，新增的图片会设置该商品ID并直接提交
    private Long itemId;
    /**
     * Layout inflated in initPopup to serve as the anchor view for showAtLocation.
     */
    private int layoutRes;

    /**
     * Order matters: adapter and handler must exist before extractVideo, which passes handler on
     * and sets the video fields. addItems then fills the lists and bumps the adapter count, and
     * initPopup builds the option popup. Note that extractVideo removes the video entry from the
     * caller's list object.
     */
    public GoodsImagePicker(Context context, Activity activity, int layoutRes, List<ItemImageDTO> pictureItems) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.activity = activity;
        adapter = new ImageAdapter();
        // The no-argument Handler binds to the constructing thread's Looper. Any message simply
        // redraws slot 0, so progress reports refresh the video thumbnail.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.notifyItemChanged(0);
            }
        };
        pictureItems = extractVideo(pictureItems);
        addItems(pictureItems);
        initPopup();
    }

    /**
     * Item count is tracked by hand rather than derived from the lists. It starts at 2 for the
     * video slot and the add tile, so it must stay equal to pictureImages.size() + 2 through every
     * increaseCount and setItemCount call.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        private int itemCount = 2;

        public void increaseCount(int delta){
            this.itemCount += delta;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell reuses the popup layout and reveals only its add-picture block.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pop_up, null);
            view.findViewById(R.id.new_add_purchase_add_picture).setVisibility(View.VISIBLE);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // 第0项为视频，最后一项为添加图片
            if (position == 0) {
                holder.pictureView.setImageResource(R.drawable.addvideo);
                holder.deleteView.setVisibility(View.INVISIBLE);
                holder.mainButton.setVisibility(View.GONE);
                // The video slot shows a thumbnail of videoImage's URL, which is a local path, and
                // offers delete only when a video is present.
                if (videoImage != null){

                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteView.setImageResource(R.drawable.delete_photo);
                    com.bumptech.glide.request.RequestOptions loadOptions = new com.bumptech.glide.request.RequestOptions();
                    loadOptions
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.addvideo)
                            .error(R.drawable.addvideo);
                    com.bumptech.glide.Glide.with(context)
                            .load(videoImage.getImageUrl())
                            .apply(loadOptions)
                            .into(holder.pictureView);
                }
            } else if (position == getItemCount() - 1) {
                holder.mainButton.setVisibility(View.GONE);
                holder.pictureView.setImageResource(R.drawable.addphoto);
                holder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setImageResource(R.drawable.delete_photo);
                // Only the picture whose stored position is 0 keeps its main button as inflated;
                // every other picture hides it.
                if (pictureItems.get(position - 1).getPosition().intValue() != 0) {
                    holder.mainButton.setVisibility(View.GONE);
                }
                com.bumptech.glide.request.RequestOptions loadOptions = new com.bumptech.glide.request.RequestOptions();
                loadOptions
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .dontTransform()
                        .override(500, 500)
                        .error(R.drawable.meitupian);
                // URLs that contain a query string are wrapped in MyGlideUrl, while other URLs are
                // passed to Glide as plain strings.
                com.bumptech.glide.Glide.with(activity)
                        .load(pictureImages.get(position - 1).getImageUrl().contains("?")
                        ? new MyGlideUrl(pictureImages.get(position - 1).getImageUrl()) : pictureImages.get(position - 1).getImageUrl())
                        .apply(loadOptions).into(holder.pictureView);

            }

            // Both listeners capture the bound position and the current count, and onOptionClick
            // decides what the tap means from those two numbers.
            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsImagePicker.this.onOptionClick(R.id.new_add_purchase_add_goods_picture, position, getItemCount());
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsImagePicker.this.onOptionClick(R.id.new_add_purchase_add_goods_delete_picture, position, getItemCount());
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private android.widget.ImageView pictureView;
        private android.widget.ImageView deleteView;
        private android.widget.Button mainButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.new_add_purchase_add_goods_picture);
            deleteView = itemView.findViewById(R.id.new_add_purchase_add_goods_delete_picture);
            mainButton = itemView.findViewById(R.id.new_add_purchase_add_goods_main_picture);

        }
    }

    private LinearLayout pictureOptionLayout;
    private LinearLayout videoOptionLayout;
    private TextView choosePhotoView;
    private TextView chooseVideoView;
    private TextView playVideoView;
    private TextView takePhotoView;
    private TextView shootView;
    private TextView videoDismissView;
    private TextView photoDismissView;
    private View anchorView;
    private View popupView;
    private List<ZTaoImage> pictureImages = new ArrayList<>();
    private List<ItemImageDTO> pictureItems = new ArrayList<>();
    private ItemImageDTO videoItem;
    private ZTaoImage videoImage;
    private Handler handler;
    private ArrayList<UserViewInfo> viewInfos=new ArrayList<>();


    /**
     * Maps popup options to handleOption codes: 1 take photo, 2 gallery, 3 pick video, 4 play. The
     * shoot option does nothing, and both dismiss options just close the popup.
     */
    public class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.new_add_purchase_choose_photo) {
                handleOption(2);
            } else if (view.getId() == R.id.new_add_purchase_chooseVideo) {
                handleOption(3);
            } else if (view.getId() == R.id.new_add_purchase_play_video) {
                handleOption(4);
            } else if (view.getId() == R.id.new_add_purchase_take_photo) {
                handleOption(1);
            } else if (view.getId() == R.id.new_add_purchase_shoot) {
            } else if (view.getId() == R.id.new_add_purchase_video_dismiss) {
                popupWindow.dismiss();
            } else if (view.getId() == R.id.new_add_purchase_photo_dismiss) {
                popupWindow.dismiss();
            }
        }
    }


    /**
     * A tap on slot 0 opens the video options, a tap on the last slot opens the picture options,
     * and any other slot opens the preview at index position-1. A delete on a picture removes it
     * from both lists, while a delete on slot 0 clears the video.
     */
    public void onOptionClick(int viewId, int position, int count) {
        if (viewId == R.id.new_add_purchase_add_goods_picture) {
            if (position == 0) {
                pictureOptionLayout.setVisibility(View.GONE);
                videoOptionLayout.setVisibility(View.VISIBLE);
                popupWindow.setContentView(popupView);
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                // Dims the activity window while the popup is shown; OnDismissListener restores
                // it.
                UiUtils.setWindowAlpha(0.5f, activity.getWindow());

            } else if (position == count - 1) {
                videoOptionLayout.setVisibility(View.GONE);
                pictureOptionLayout.setVisibility(View.VISIBLE);
                popupWindow.setContentView(popupView);
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                UiUtils.setWindowAlpha(0.5f, activity.getWindow());
            } else {
                com.previewlibrary.GPreviewBuilder.from(activity).to(ImageLookActivity.class)
                        .setData(viewInfos)
                        .setCurrentIndex(position - 1)
                        .setSingleFling(true).setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        } else if (viewId == R.id.new_add_purchase_add_goods_delete_picture) {
            if (position != 0) {
                pictureImages.remove(position - 1);
                refreshViewInfos(pictureImages);
                adapter.increaseCount(-1);
                adapter.notifyDataSetChanged();
                // The removed DTO is handed to MediaHelper.submitItemImages before it is taken out
                // of pictureItems, so index position-1 still points at it.
                List<ItemImageDTO> deleteImages = new ArrayList<>();
                deleteImages.add(pictureItems.get(position - 1));
                // Deleting the first picture while others exist also submits the next one. For
                // example, with three pictures a delete at position 1 submits pictureItems[0] and
                // pictureItems[1], and then removes [0].
                if (position == 1 && pictureItems.size() > 1) {
                    deleteImages.add(pictureItems.get(position));
                }
                MediaHelper.submitItemImages(context, deleteImages);
                pictureItems.remove(position - 1);
            } else {
                // The video slot is redrawn empty and the old videoItem is submitted before it is
                // dropped.
                videoImage = null;
                adapter.notifyItemChanged(0);
                List<ItemImageDTO> list = new ArrayList<>();
                list.add(videoItem);
                MediaHelper.submitItemImages(context, list);
                videoItem=null;
            }

        }
    }

    /**
     * Needs videoItem to be non-null, which onMediaSelected ensures. Type 1 marks the video, as
     * extractVideo checks, and its position is 100. The extension is the last dot segment of the
     * path, so "clip.mp4" gives "mp4". The URL returned by the upload replaces imgUrl, and the
     * item is pushed only when itemId is set.
     */
    public void setupVideoItem(String videoPath) {
        videoItem.setShopId(DataCache.getUser().getShopId());
        videoItem.setType(1);
        videoItem.setPosition(100);
        String[] arr = videoPath.split("\\.");
        String resourceId = MediaHelper.buildObjectKey(DataCache.getUser().getShopId(), 100, arr[arr.length-1]);
        videoItem.setResourceId(resourceId);
        String externalUrl = MediaHelper.uploadFile(resourceId, videoPath, context);
        videoItem.setImgUrl(externalUrl);
        if(itemId!=null){
            videoItem.setItemId(itemId);
            MediaHelper.pushItemImages(context,Arrays.asList(videoItem));
        }
    }


    /**
     * Undoes the 0.5 alpha that onOptionClick applies when the popup is shown.
     */
    private class OnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            UiUtils.setWindowAlpha(1f, activity.getWindow());
        }
    }


    /**
     * Allows up to nine images per pick under request code 101; addPictures still caps the total
     * at nine.
     */
    private void openGallery() {
        popupWindow.dismiss();
        com.lcw.library.imagepicker.ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setSingleType(true)
                .setMaxCount(9)
                .setImageLoader(new GlideImageLoader(context))
                .start(activity, 101);
    }

    /**
     * Picks exactly one video under request code 102.
     */
    private void openVideoPicker() {
        popupWindow.dismiss();
        com.lcw.library.imagepicker.ImagePicker.getInstance()
                .setTitle("视频")
                .showCamera(false)
                .showImage(false)
                .showVideo(true)
                .setSingleType(true)
                .setMaxCount(1)
                .setImageLoader(new GlideImageLoader(context))
                .start(activity, 102);
    }

    /**
     * Returns to the empty two-slot state and clears itemId, so later additions are no longer
     * pushed.
     */
    public void reset() {
        pictureItems.clear();
        pictureImages.clear();
        videoImage=null;
        videoItem=null;
        adapter.notifyDataSetChanged();
        adapter.setItemCount(2);
        itemId = null;
    }

    /**
     * Returns a copy of pictureItems, with videoItem appended to it when present.
     */
    public List<ItemImageDTO> getAllItems() {
        List<ItemImageDTO> allItems = new ArrayList<>(pictureItems);
        if (videoItem != null) {
            allItems.add(videoItem);
        }
        return allItems;
    }

    //将集合中为video的item提取出来，赋给videoItem
    public List<ItemImageDTO> extractVideo(List<ItemImageDTO> pictureItems) {
        if (pictureItems != null && pictureItems.size() != 0) {
            for (int i = 0; i < pictureItems.size(); i++) {
                if (pictureItems.get(i).getType().intValue() == 1) {
                    videoImage = new ZTaoImage();
                    videoItem = pictureItems.get(i);
                    pictureItems.remove(i);
                    break;
                }
            }
        }
        if (videoItem != null) {
            // videoImage always points at the local file path under external storage
            // sdl/files/video, named after the part of resourceId after the last '!'. For example,
            // "a!b.mp4" gives "b.mp4". This holds whether or not the file exists yet.
            File fileDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "sdl/files/video/" + File.separator);
            String[] arr = videoItem.getResourceId().split("!");
            File videoFile = new File(fileDir,arr[arr.length-1]);
            videoImage.setImageUrl(videoFile.getAbsolutePath());
            if (!fileDir.exists()) {
                try {
                    fileDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //另外开一个函数下载视频
            if (!videoFile.exists() && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // The handler passed in makes each progress message redraw slot 0.
                    MediaHelper.uploadFileWithProgress(videoItem.getResourceId(), context, videoFile, handler);
                    videoItem.setImgUrl(videoFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pictureItems;
    }


    public ImageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Adds each DTO to pictureItems and a matching display entry built from its imgUrl, keeping
     * both lists the same length, then grows the adapter count by the same amount. A null or empty
     * list does nothing.
     */
    public void addItems(List<ItemImageDTO> itemImageDTOS) {
        if(itemImageDTOS==null||itemImageDTOS.size()==0){
                return;
        }
        pictureItems.addAll(itemImageDTOS);
        for (int i = 0; i < itemImageDTOS.size(); i++) {
            ZTaoImage itemImage = new ZTaoImage();
            itemImage.setImageUrl(itemImageDTOS.get(i).getImgUrl());
            pictureImages.add(itemImage);
        }
        refreshViewInfos(pictureImages);
        adapter.increaseCount(itemImageDTOS.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before any popup is shown, since onOptionClick, openGallery and the other actions
     * use popupWindow and the option views. The transparent background together with
     * outside-touchable lets a tap outside dismiss the popup.
     */
    public void initPopup() {
        anchorView = LayoutInflater.from(activity).inflate(layoutRes, null);
        popupView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_up, null);
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new OnDismissListener());
        pictureOptionLayout = popupView.findViewById(R.id.new_add_purchase_choose_picture);
        videoOptionLayout = popupView.findViewById(R.id.new_add_purchase_choose_video);
        videoDismissView = popupView.findViewById(R.id.new_add_purchase_video_dismiss);
        photoDismissView = popupView.findViewById(R.id.new_add_purchase_photo_dismiss);
        choosePhotoView = popupView.findViewById(R.id.new_add_purchase_choose_photo);
        chooseVideoView = popupView.findViewById(R.id.new_add_purchase_chooseVideo);
        playVideoView = popupView.findViewById(R.id.new_add_purchase_play_video);
        takePhotoView = popupView.findViewById(R.id.new_add_purchase_take_photo);
        shootView = popupView.findViewById(R.id.new_add_purchase_shoot);
        OptionClickListener listener = new OptionClickListener();
        videoDismissView.setOnClickListener(listener);
        photoDismissView.setOnClickListener(listener);
        chooseVideoView.setOnClickListener(listener);
        choosePhotoView.setOnClickListener(listener);
        playVideoView.setOnClickListener(listener);
        takePhotoView.setOnClickListener(listener);
        shootView.setOnClickListener(listener);
    }

    /**
     * Rebuilds the preview list from scratch with one entry per image and empty bounds. It is
     * cleared first, so an empty input leaves the preview empty.
     */
    public void refreshViewInfos(List<ZTaoImage> pictureImages) {
        viewInfos.clear();
        if(pictureImages==null||pictureImages.size()==0){
            return;
        }else {
            for (int i = 0; i < pictureImages.size(); i++) {
                Rect rect = new Rect();
                UserViewInfo info = new UserViewInfo(pictureImages.get(i).getImageUrl(),null);
                info.setBounds(rect);
                viewInfos.add(info);
            }
        }
    }

    /**
     * Does nothing when there is no video; otherwise the stored path or URL is passed as the
     * "videoPath" extra.
     */
    private void playVideo() {
        if (videoImage != null) {
            popupWindow.dismiss();
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra("videoPath", videoImage.getImageUrl());
            activity.startActivity(intent);
        }
    }

    /**
     * Writes the photo to a timestamped jpg under external sdl/files/image. The FileProvider URI
     * is passed as EXTRA_OUTPUT with request code 100, and the plain path is kept in photoPath for
     * onPhotoCaptured.
     */
    private void capturePhoto() {
        popupWindow.dismiss();
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "sdl/files/image" + File.separator);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
        String filename = simpleDateFormat.format(new Date());
        File file = new File(fileDir, filename + ".jpg");
        photoPath = file.getAbsolutePath();
        photoUri = FileProvider.getUriForFile(context, "com.caldetix.sjq.fileprovider", file);
        System.out.println(photoUri);
        System.out.println(photoPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Does nothing unless PermissionHelper.checkPermissions returns true for the activity.
     */
    private void handleOption(int optionId) {
        if (PermissionHelper.checkPermissions(activity)) {
            if (optionId == 2) {
                openGallery();
            } else if (optionId == 1) {
                capturePhoto();
            } else if (optionId == 3) {
                openVideoPicker();
            } else if (optionId == 4) {
                playVideo();
            }
        }
    }


    public void setItemId(Long sellerId) {
        this.itemId = sellerId;
    }

    public void addPictures(List<String> pathList) {
        // The limit is on the total: with 7 pictures and 3 picked, 10 > 9 brings up the toast and
        // adds nothing.
        if (pathList.size() + pictureImages.size() <= 9) {
            for (int i = 0; i < pathList.size(); i++) {
                ZTaoImage pictureImage = new ZTaoImage();
                pictureImage.setImageUrl(pathList.get(i));
                pictureImages.add(pictureImage);
            }
            refreshViewInfos(pictureImages);
            adapter.increaseCount(pathList.size());
            adapter.notifyDataSetChanged();
            // The display list and count are updated first; compressAndUpload then appends the
            // matching DTOs to pictureItems.
            compressAndUpload(pathList);
        } else {
            Toast.makeText(activity, "照片不能超过九张!", Toast.LENGTH_LONG).show();
        }

    }

    public void onPhotoCaptured() {
        // Returns early if no capture was started. A missing file, for instance after a cancelled
        // capture, also adds nothing.
        if (photoPath == null) {
            return;
        }
        List<String> pictureList = new ArrayList<>();
        pictureList.add(photoPath);
        if (new File(photoPath).exists()) {
            this.addPictures(pictureList);
            // 将图片添加到系统相册
            Uri uri = Uri.fromFile(new File(photoPath));
            // Broadcasting a media scan makes the new photo show up in the system gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Uses only the first path, so pathList must be non-empty. The new video replaces the old one
     * in the slot before setupVideoItem uploads it.
     */
    public void onMediaSelected(List<String> pathList) {
        //将原来的图片的资源去掉
        videoImage = new ZTaoImage();
        videoItem = new ItemImageDTO();
        String path = pathList.get(0);
        videoItem.setImgUrl(path);
        videoImage.setImageUrl(path);
        adapter.notifyItemChanged(0);
        this.setupVideoItem(path);
    }


    /**
     * Each DTO takes the current pictureItems size as its position, and that size grows on every
     * iteration. With 2 existing items, two new paths get positions 2 and 3. The object key uses
     * the source file's extension, even though the compressed copy is saved as .jpeg.
     */
    public void compressAndUpload(List<String> paths) {
        List<ItemImageDTO> itemImageDTOs = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            ItemImageDTO itemImageDTO = new ItemImageDTO();
            itemImageDTO.setShopId(DataCache.getUser().getShopId());
            itemImageDTO.setType(0);
            itemImageDTO.setPosition(pictureItems.size());
            String[] arr = paths.get(i).split("\\.");
            String resourceId = MediaHelper.buildObjectKey(DataCache.getUser().getShopId(), itemImageDTO.getPosition(),arr[arr.length-1]);
            itemImageDTO.setResourceId(resourceId);
            File fileDir = new File(context.getCacheDir().getPath() + File.separator + "sdl/files/image" + File.separator);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // The compressed copy goes to the app cache dir, named by the current time in
            // milliseconds.
            File path = new File(fileDir, new Date().getTime() + ".jpeg");
            System.out.println(path.getAbsoluteFile());
            MediaHelper.compressImage(paths.get(i), path);
            // Upload happens only if compression produced the file. The DTO is still added to
            // pictureItems without an imgUrl when it did not.
            if (path.exists()) {
                System.out.println("已经压缩完了名为" + path.getAbsolutePath() + "图片");
                itemImageDTO.setImgUrl(MediaHelper.uploadFile(resourceId, path.getAbsolutePath(), context));
                if (itemId != null) {
                    itemImageDTO.setItemId(itemId);
                    itemImageDTOs.add(itemImageDTO);
                }
            }
            pictureItems.add(itemImageDTO);
        }
        // Only uploaded items are collected when itemId is set, and they are pushed in one batch.
        if (itemId != null) {
            MediaHelper.pushItemImages(context, itemImageDTOs);
        }
    }


}
