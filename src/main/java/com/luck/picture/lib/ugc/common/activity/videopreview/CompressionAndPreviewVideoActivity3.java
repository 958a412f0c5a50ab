/*
 * Lets the user preview a picked video and hands it back to the calling activity, compressed only
 * when needed. onCreate reads the video path, usage scenario and compression level from the
 * intent. initView then reads the video's metadata, builds a cover thumbnail sized by the level,
 * saves it in the background and sets up the player. Tapping done checks size and duration limits.
 * It then either returns the original path right away or starts VideoCompressor, whose shared
 * listener shows progress and returns the compressed path on success. Every result intent carries
 * "path", "coverpath" and "duration" extras.
 */
package com.luck.picture.lib.ugc.common.activity.videopreview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.R;
import com.luck.picture.lib.ugc.common.widget.VideoWorkProgressFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import unnamed.ScreenUtil;
import unnamed.ImageCompressor2;
import com.bumptech.glide.Glide;
import unnamed.OnCompressListener;
import unnamed.PathUtils;
import unnamed.StringUtils2;
import unnamed.VideoCompressor;
import unnamed.VideoPlayerManager;

public class CompressionAndPreviewVideoActivity3 extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set from the "CompressLevel" extra, or 2 if absent. In onClick, 1, 2 and 3 select the 1080,
     * 720 and 540 short-side limits, and any other value takes the 720 branch; initView instead
     * gives other values a full-size cover.
     */
    public int compressLevel = 2;

    public static final String TAG= "Compression";
    public String videoPath;             // 视频地址
    public String compressedPath;//压缩后视频地址
    /**
     * Target of saveBitmap, built in onCreate from the external storage root plus the current time
     * in milliseconds, so each launch writes a new file name.
     */
    public String coverPath;

    public JCVideoPlayerStandard videoPlayer;
    public TextView doneButton;
    public ErrorDialogFragment errorDialog;
    public VideoWorkProgressFragment progressFragment;

    public static final int REQUEST_CODE_PREVIEW = 1188;
    public static final int REQUEST_CODE_COMPRESS = 1189;

    public Bitmap coverBitmap;
    public MediaMetadataRetriever retriever;
    /**
     * Comes from the "USAGE_SCENARIOS" extra, default 0; onClick acts only on 1 and 2, so with any
     * other value tapping done does nothing once the file check passes.
     */
    public int usageScenario;
    public int duration=0;//视频时长 (毫秒)
    /**
     * These four fields are filled by initView from the video metadata and stay 0 if parsing
     * throws before reaching them.
     */
    public int rotation = 0;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int bitrate = 0;
    
    
    /**
     * Shared by both compression calls in onClick: onStart shows the progress dialog, onProgress
     * feeds it, and onFail or onSuccess dismiss it; onFail leaves the activity open so the user
     * can tap done again.
     */
    public VideoCompressor.CompressListener compressListener= new VideoCompressor.CompressListener() {
        @Override
        public void onFail() {
            if(progressFragment != null && progressFragment.isAdded())
                progressFragment.dismiss();
        }

        @Override
        public void onStart() {
            if (progressFragment == null)
                createProgressFragment();
            progressFragment.setProgress(0);
            // Not cancelable, so the back key cannot dismiss the dialog while compression runs.
            progressFragment.setCancelable(false);
            progressFragment.show(getSupportFragmentManager(), "progress_dialog");
        }

        @Override
        public void onSuccess() {
            if(progressFragment != null && progressFragment.isAdded())
                progressFragment.dismiss();
            
            // The output is rejected when unreadable or empty and, below, when over 99 MiB
            // (1024*1024*99 = 103,809,024 bytes); either rejection finishes without calling
            // setResult, so the caller sees RESULT_CANCELED.
            File file=new File(compressedPath);
            boolean canRead = file.canRead();
            long length = file.length();
            
            if (!canRead||length==0){
                Toast.makeText(CompressionAndPreviewVideoActivity3.this,"视频文件异常，重新选择",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            if (length > 0 && length > 1024L * 1024L * 99L){
                Toast.makeText(CompressionAndPreviewVideoActivity3.this,"视频文件超出大小限制，重新选择",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            
            Intent intent = new Intent(getApplicationContext(),CompressionAndPreviewVideoActivity3.class);
            intent.putExtra("path", compressedPath);
            intent.putExtra("coverpath", coverPath);
            intent.putExtra("duration", duration);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onProgress(float percent) {
            Log.d("Videoplayer","percent ="+percent);
            // The percentage is truncated to an int, so 42.7 shows as 42.
            progressFragment.setProgress((int) percent);
        }
    };

    /**
     * Builds the progress dialog once and reuses it on later compressions; its stop button resets
     * the bar and dismisses the dialog.
     */
    private void createProgressFragment(){
        if (progressFragment == null) {
            progressFragment = VideoWorkProgressFragment.newInstance("视频生成中...");
            progressFragment.setStopClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressFragment.setProgress(0);
                    progressFragment.dismiss();
                }
            });
        }
        progressFragment.setProgress(0);
    }

    private void initView() {
        if (!StringUtils2.isEmpty(videoPath)){
            try {
                retriever = new MediaMetadataRetriever();
                // Each metadata string is parsed with Integer.valueOf; a missing key yields null
                // and an exception, which the catch below turns into a toast and finish.
                retriever.setDataSource(videoPath);
                
                rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                bitrate = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                
                // Exits only when both dimensions are 0 or less; the finally block still releases
                // the retriever after this return.
                if(videoWidth<=0&& videoHeight<=0){
                    Toast.makeText(this,"视频出错",Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Short and long sides plus their ratio; for 1920x1080 this gives min 1080, max
                // 1920 and ratio 1.7778.
                int videoMinSide=videoWidth;
                int videoMaxSide=videoHeight;
                if (videoWidth>videoHeight){
                    videoMinSide=videoHeight;
                }

                if (videoWidth>videoHeight){
                    videoMaxSide=videoWidth;
                }
                float ratio = (float) videoMaxSide / videoMinSide;

                // Level 1 keeps the aspect ratio with a 1080 short side: for 3840x2160, min 2160 >
                // 1080 and ratio 1.7778, so the cover is (int)(1080*1.7778) = 1920 wide and 1080
                // high.
                if (compressLevel==1){
                    if (videoMinSide>1080){
                        int side1080Width=videoWidth>videoHeight?(int)(1080.0f * ratio):1080;
                        int side1080Height=videoWidth<=videoHeight?(int)(1080.0f * ratio):1080;
                        coverBitmap=CompressionAndPreviewVideoActivity3.createThumbnail(videoPath,side1080Width,side1080Height);
                    }else {
                        coverBitmap=CompressionAndPreviewVideoActivity3.createThumbnail(videoPath,videoWidth,videoHeight);
                    }
                }else if (compressLevel==2){
                    if (videoMinSide>720){
                        int side720Width=videoWidth>videoHeight?(int)(540.0f * ratio):540;
                        int side720Height=videoWidth<=videoHeight?(int)(540.0f  * ratio):540;
                        coverBitmap=CompressionAndPreviewVideoActivity3.createThumbnail(videoPath,side720Width,side720Height);
                    }else {
                        coverBitmap=CompressionAndPreviewVideoActivity3.createThumbnail(videoPath,videoWidth,videoHeight);
                    }
                }else {
                    coverBitmap=CompressionAndPreviewVideoActivity3.createThumbnail(videoPath,videoWidth,videoHeight);
                }

                // Writing happens on a separate thread, so initView continues and the file may not
                // exist yet when a result is returned.
                CompressionAndPreviewVideoActivity3.saveBitmap(coverBitmap,coverPath);

                videoPlayer.setUp(videoPath, 2,"");

                // The cover is re-encoded as PNG bytes for Glide to load into the player's
                // thumbnail view; if no thumbnail was made, that view is left unchanged.
                if (coverBitmap!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    Glide.with(CompressionAndPreviewVideoActivity3.this).load(bytes).into(videoPlayer.thumbImageView);
                }

                // The back button gets a 40dp width and 13dp side padding, converted to pixels for
                // this screen; tapping it finishes without a result.
                int length = ScreenUtil.dpToPx(this, 40.0f);
                int padding = ScreenUtil.dpToPx(this, 13.0f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, ViewGroup.LayoutParams.MATCH_PARENT);
                videoPlayer.backButton.setLayoutParams(layoutParams);
                videoPlayer.backButton.setPadding(padding, 0, padding, 0);
                videoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompressionAndPreviewVideoActivity3.this.finish();
                    }
                });
                videoPlayer.setAllControlsVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                videoPlayer.textureViewContainer.setOnTouchListener(null);
                videoPlayer.O();
            }catch (Exception e){
                Log.e("",e.getMessage());
                Toast.makeText(this,"视频解析出错",Toast.LENGTH_SHORT).show();
                finish();
            }finally {
                // Runs on every path through the try, including the early return and the catch.
                if (retriever != null) {
                    retriever.release();
                }
            }
        }else{
            Toast.makeText(this,"视频地址出错",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id==R.id.tv_done){ //完成选择
            // Checks the original file; if it is unreadable or empty, a toast is shown and the
            // activity stays open.
            File file=new File(videoPath);
            boolean canRead = file.canRead();
            long length = file.length();
            if (canRead&&length!=0){
                if (usageScenario==1){
                    // The short side is computed from the fields before locals of the same names
                    // shadow them; both hold the same values.
                    int videoMinSide=videoWidth<videoHeight?videoWidth:videoHeight;
                    int videoWidth=this.videoWidth;
                    int videoHeight=this.videoHeight;
                    int maxSide=1080;
                    int normBitrate=0;
                    int  currentLevel=2;
                    // Limits are 20 MiB (20,971,520 bytes) and 180,000 ms (3 minutes); exceeding
                    // either finishes with no result, before any compression starts.
                    if (length>20*1024*1024|| duration>180*1000){
                        Toast.makeText(this,"超出文件限制大小，重新选择",Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // The bitrate threshold is width*height times 6, 3 or 1.5 by level; for
                    // 1280x720 (921,600 pixels) that gives 5,529,600, 2,764,800 and 1,382,400.
                    if (compressLevel==1){
                        maxSide=1080;
                        normBitrate=videoWidth*videoHeight*3*2;
                        currentLevel=1;
                    }else if (compressLevel==3){
                        maxSide=540;
                        normBitrate=videoWidth*videoHeight*3/2;
                        currentLevel=3;
                    }else{
                        maxSide=720;
                        normBitrate=videoWidth*videoHeight*3;
                        currentLevel=2;
                    }
                    Log.d(TAG,"originalWidth="+this.videoWidth+"--originalHeight="+this.videoHeight+"--originalbitrate="+bitrate+"--NormBitrate="+normBitrate);

                    // 码率与短边都未超标时直接返回原视频，否则压缩
                    if (bitrate <normBitrate&& videoMinSide<=maxSide){
                        Intent intent = new Intent(getApplicationContext(),CompressionAndPreviewVideoActivity3.class);
                        intent.putExtra("path", videoPath);
                        intent.putExtra("coverpath", coverPath);
                        intent.putExtra("duration", duration);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        // Example: a 1280x720 clip at 4,000,000 bps on level 2 has short side 720
                        // ≤ 720 but bitrate ≥ 2,764,800, so it lands here; currentLevel passes the
                        // chosen level on to the compressor.
                        VideoCompressor.compress(videoPath, compressedPath,compressListener,currentLevel);
                    }
                }else if(usageScenario==2){
                    int videoMinSide=videoWidth<videoHeight?videoWidth:videoHeight;
                    int videoWidth=this.videoWidth;
                    int videoHeight=this.videoHeight;
                    // Scenario 2 applies the level-1 thresholds (times 6 and a 1080 short side)
                    // whatever compressLevel is, and compresses with compressHighQuality.
                    int normBitrate=videoWidth*videoHeight*3*2;
                    if (length>20*1024*1024|| duration>180*1000){
                        Toast.makeText(this,"超出文件限制大小，重新选择",Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    if (bitrate <normBitrate&& videoMinSide<=1080){
                        Intent intent = new Intent(getApplicationContext(),CompressionAndPreviewVideoActivity3.class);
                        intent.putExtra("path", videoPath);
                        intent.putExtra("coverpath", coverPath);
                        intent.putExtra("duration", duration);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        VideoCompressor.compressHighQuality (videoPath, compressedPath,compressListener);
                    }
                }
            }else{
                Toast.makeText(this,"视频文件异常，重新选择",Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are requested before setContentView, since window
        // features must be set before content is added.
        super.onCreate(savedInstanceState);

        errorDialog = new ErrorDialogFragment();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_compressandpreview2);

        // Reads the video path, usage scenario (default 0) and compression level (default 2) that
        // the caller supplies as extras.
        videoPath=getIntent().getStringExtra("key_video_editer_path");
        usageScenario=getIntent().getIntExtra("USAGE_SCENARIOS",0);
        compressLevel=getIntent().getIntExtra("CompressLevel",2);

        videoPlayer=(JCVideoPlayerStandard) findViewById(R.id.video_view);
        doneButton=(TextView)findViewById(R.id.tv_done);
        doneButton.setOnClickListener(CompressionAndPreviewVideoActivity3.this);

        // Both output paths must exist before initView, which saves the cover to coverPath;
        // onClick and onSuccess later use compressedPath.
        coverPath = Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis() + ".jpg";
        compressedPath = PathUtils.createVideoPath();

        // initView may call finish, but onCreate still goes on to initData and initState, both of
        // which are empty.
        initView();
        initData();
        initState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player teardown sits in a catch that swallows any exception so destruction completes;
        // releaseAllVideos is skipped if an earlier call throws.
        try{
            if (videoPlayer != null) {
                videoPlayer.onEvent(3);
                VideoPlayerManager.getInstance().mediaPlayer.pause();
                videoPlayer.setUiWitStateAndScreen(5);
                videoPlayer.H();
                videoPlayer.q();
            }
            JCVideoPlayer.releaseAllVideos();
        }catch (Exception e){}
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.D();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.E();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    private void initData() {

    }

    private void initState() {

    }


    /**
     * Expects its arguments to hold "errorMsg", which showErrorDialog supplies; the message
     * becomes the dialog title, and OK also finishes the host activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String msg = getArguments().getString("errorMsg");

            AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.ConfirmDialogStyle)
                    .setCancelable(true)
                    .setTitle(msg)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            }
                    )
                    .create();
            // These calls undo the builder's setCancelable(true); with showErrorDialog also
            // marking the fragment non-cancelable, the OK button is the way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /**
     * 获取视频某一帧的图片
     *
     * @param context
     *            上下文对象
     * @param videoUrl
     *            播放地址
     * @param isFile
     *            是否是来自文件
     */
    public static Bitmap extractFrame(Context context, String videoUrl,
                                      boolean isFile) throws IOException {
        // isFile chooses a file URI or a plain string source with empty headers; an
        // IllegalArgumentException yields null, and release runs in finally even after the return.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            if (isFile) {
                media.setDataSource(context, Uri.fromFile(new File(videoUrl)));
            } else {
                media.setDataSource(videoUrl, new HashMap<String, String>());
            }
            return media.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            media.release();
        }
        return null;
    }
    /**
     * Takes a MINI_KIND system thumbnail of the video, then scales and center-crops it to exactly
     * width by height; an IllegalArgumentException leaves whatever bitmap was made so far.
     */
    public static Bitmap createThumbnail(String videoPath, int width, int height) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,width,height);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    /**
     * Compresses a user-chosen cover image; on success it returns the original video path with the
     * compressed image as the cover, and on error it shows a dialog whose OK finishes the
     * activity.
     */
    public void chooseCover(File file) {
        ImageCompressor2.with(CompressionAndPreviewVideoActivity3.this, file)
        .setGear(3)
        .setMaxSize(0)
        .setMaxHeight(0)
        .setMaxWidth(0)
        .launch(new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                Intent intent = new Intent(getApplicationContext(),CompressionAndPreviewVideoActivity3.class);
                intent.putExtra("path", videoPath);
                intent.putExtra("coverpath", file.getAbsolutePath());
                intent.putExtra("duration", duration);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                showErrorDialog("封面压缩失败");
            }
        });
    }


    public void showErrorDialog(String msg) {
        // The single errorDialog instance is added only once and never while finishing;
        // commitAllowingStateLoss lets the transaction commit even after the activity's state was
        // saved.
        if (!errorDialog.isAdded() && !isFinishing()) {
            Bundle data = new Bundle();
            data.putString("errorMsg", msg);
            errorDialog.setArguments(data);
            errorDialog.setCancelable(false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(errorDialog,"loading");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * A null bitmap is ignored; otherwise the method returns at once while a new thread deletes
     * any existing file and writes the bitmap as PNG, a lossless format that ignores the quality
     * of 90. Write errors are only printed.
     */
    public static void saveBitmap(Bitmap bmp,String path)
    {
        if(bmp == null) {
            return;
        }
        new Thread(new Runnable() { @Override public void run() {
            File file=new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out=null;
            try{
                out=new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG,90,out);
                out.flush();
                out.close();
            }
            catch(FileNotFoundException e){
                e.printStackTrace();
            }
            catch(IOException e){
                e.printStackTrace();
            }
        }}).start();
    }
}
