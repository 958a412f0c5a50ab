/*
 * Holds the recording settings as a mutable bean with chainable setters, created through create()
 * or the constructor. The file-name strategy and the camcorder profile provider have default
 * implementations. Width, height, bit rate and frame rate start at -1 until set. The duration is
 * stored together with its TimeUnit and converted to milliseconds only when it is read. Listeners
 * are collected in an insertion-ordered list that ignores duplicates.
 */
package unnamed;

import android.media.CamcorderProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Config for record
 */

public class RecorderConfig {
    public FileNameGenerator strategy = new VideoFileNameGenerator();
    public Provider<CamcorderProfile> profileProvider = new DefaultProfileProvider();

    public int width = -1;
    public int height = -1;
    public int bitRate = -1;
    public int frameRate = -1;
    public int retryCount = 1;
    public int priority = 1;

    public Provider<String> nameProvider;
    public Provider<Dimensions> frameProvider;

    public String outputPath;
    public List<Hook> listeners = new ArrayList<>();
    public long recordDuration;
    public TimeUnit durationUnit;
    public BaseStateListener listener;

    public void addListener(Hook listener){
        // Null listeners and listeners already present, matched by equals(), are skipped, so each
        // hook appears once in call order.
        if(listener == null || listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    public Provider<String> getNameProvider() {
        return nameProvider;
    }

    public Provider<Dimensions> getFrameProvider() {
        return frameProvider;
    }

    public int getWidth() {
        return width;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getPriority() {
        return priority;
    }

    public RecorderConfig setNameProvider(Provider<String> status) {
        this.nameProvider = status;
        return this;
    }

    public RecorderConfig setFrameProvider(Provider<Dimensions> frameProvider) {
        this.frameProvider = frameProvider;
        return this;
    }

    public RecorderConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public RecorderConfig setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public RecorderConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public List<Hook> getListeners() {
        // Returns the live list, so entries added through it bypass the null and duplicate checks
        // in addListener.
        return listeners;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public FileNameGenerator getStrategy() {
        return strategy;
    }

    public RecorderConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }


    public RecorderConfig setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public RecorderConfig setStrategy(FileNameGenerator strategy) {
        // A null argument keeps the current generator, so the default VideoFileNameGenerator stays
        // in place until a non-null one is supplied.
        if(strategy != null)
            this.strategy = strategy;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public RecorderConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseStateListener getListener() {
        return listener;
    }

    public RecorderConfig setListener(BaseStateListener listener) {
        this.listener = listener;
        return this;
    }

    public Provider<CamcorderProfile> getProfileProvider() {
        return profileProvider;
    }

    public RecorderConfig setProfileProvider(Provider<CamcorderProfile> profileProvider) {
        this.profileProvider = profileProvider;
        return this;
    }

    public RecorderConfig setRecordDuration(long duration){
        // A bare duration is read as milliseconds. For example, setRecordDuration(1500) stores
        // 1500 with MILLISECONDS.
        return setRecordDurationUnit(duration,TimeUnit.MILLISECONDS);
    }

    public RecorderConfig setRecordDurationUnit(long duration, TimeUnit unit){
        // Only negative values are rejected; zero passes this check.
        if(duration < 0)
            throw new IllegalArgumentException("recordDuration must > 0");

        this.recordDuration = duration;
        this.durationUnit = unit;
        return this;
    }

    public long getRecordDurationMillis(){
        // durationUnit stays null until one of the duration setters has run, so call a setter
        // before this getter. For example, 5 with SECONDS converts to 5000, and results past the
        // long range saturate at Long.MAX_VALUE.
        return TimeUnit.MILLISECONDS.convert(recordDuration,durationUnit);
    }

    public String getOutputPath() {
        return outputPath;
    }

    public RecorderConfig setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public static RecorderConfig create(){
        // Static factory that returns a fresh instance, so a chain of setters can start without
        // new.
        return new RecorderConfig();
    }
}
