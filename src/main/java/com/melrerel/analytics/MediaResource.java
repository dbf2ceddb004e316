/*
 * Describes one media item for reporting: resource and stream identifiers, a live flag, free-form
 * properties, user and device fields, and technical metadata. The constructor starts a background
 * thread running MetadataTask, which calls extractMetadata and assigns the result to mediaMetadata
 * when it finishes. Until then mediaMetadata is null and getBitrate returns an empty string.
 * AnalyticsSession fills in the context and streamer type during track.
 */
package com.melrerel.analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.media.analytics.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MediaResource {
    private String userId;
    private String deviceId;
    private Context context;
    private String resource;
    private String originalResource;
    private boolean live;
    private String streamerType;
    private String streamKey;
    private String streamUrl;
    /**
     * Kept by reference, since setProperties assigns the caller's map directly, and printed as
     * part of toString.
     */
    private Map<String, Object> properties;
    /**
     * Package-private so MetadataTask can assign it from its own thread. It is null until that
     * task finishes, then holds a map that may be empty.
     */
    Map<String, String> mediaMetadata;
    /**
     * No method here changes this, so isEnabled returns true.
     */
    private boolean enabled = true;
    /**
     * These descriptive fields have getters but no setters here, so they read as null, and
     * hashTitle as false, for the object's whole life.
     */
    private String channel;
    private String category;
    private String title;
    private String transcode;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String param6;
    private String param7;
    private String param8;
    private String param9;
    private String param10;
    private boolean hashTitle;
    private String cdn;
    private String ip;
    private String isp;
    private String mediaUrl;
    /**
     * There is no setter, so isAutoResume always returns true.
     */
    private boolean autoResume = true;
    /**
     * The app and device fields start as empty strings, not null, and this class gives them no
     * accessors.
     */
    private String appVersion = "";
    private String osVersion = "";
    private String brand = "";
    private String model = "";
    private String locale = "";
    private String country = "";
    private String carrier = "";
    private String network = "";

    /**
     * Sets every field before starting the metadata thread, which receives the resource string
     * directly rather than reading it back from this object. Each new MediaResource starts its own
     * thread.
     */
    public MediaResource(String resource, boolean live, Map<String, Object> properties, String streamKey, String streamUrl) {
        this.userId = "";
        this.deviceId = "";
        this.setResource(resource);
        this.originalResource = resource;
        this.setLive(live);
        this.setStreamKey(streamKey);
        this.setStreamUrl(streamUrl);
        this.setProperties(properties);
        // Media metadata is read in the background and stored when ready
        (new Thread(new MetadataTask(this, resource))).start();
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * startTracking sets this before a Pass is created; until then it is null.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public String getResource() {
        return this.resource;
    }

    // The resource that this was made with, which stays when setResource moves the current one on.
    public String getOriginalResource() {
        return this.originalResource;
    }

    /**
     * Changes only the current resource. The metadata thread already started keeps extracting from
     * the resource passed to the constructor.
     */
    public void setResource(String resource) {
        this.resource = resource;
    }

    public boolean isLive() {
        return this.live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getStreamerType() {
        return this.streamerType;
    }

    /**
     * Filled in from the Pass during track, so it is null before that.
     */
    public void setStreamerType(String streamerType) {
        this.streamerType = streamerType;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public String getStreamKey() {
        return this.streamKey;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl() {
        return this.streamUrl;
    }

    public Map<String, Object> getProperties() {
        return this.properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    public Map<String, String> getMediaMetadata() {
        return this.mediaMetadata;
    }

    /**
     * Returns an empty string while mediaMetadata is still null. Afterwards it returns the stored
     * key_bitrate value, which is null when the retriever had none or extraction failed first. A
     * null resource gives an empty map, so this then returns null rather than "".
     */
    public String getBitrate() {
        return this.mediaMetadata != null?this.mediaMetadata.get("key_bitrate"):"";
    }

    /**
     * Builds a new map on each call and returns it even on failure, so the caller always gets a
     * map, never null. The keys come from the fixed list below.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final Map<String, String> extractMetadata(String resource) {
        Map<String, String> metadata = new HashMap<String, String>();
        Logger.debug("Start retrieve metadata");
        // Below API 14, or with a null resource, no retriever is created and an empty map is
        // returned.
        if(resource != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Passes the resource path or URI with an empty request-header map.
                    metaRetriever.setDataSource(resource, new HashMap<String, String>());
                } else {
                    metaRetriever.setDataSource(resource);
                }

                // Each call stores the retriever's value for the key constant under the given map key.
                this.putMetadata(metadata, metaRetriever, "duration", MediaMetadataRetriever.METADATA_KEY_DURATION);
                this.putMetadata(metadata, metaRetriever, "mimetype", MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                this.putMetadata(metadata, metaRetriever, "has_audio", MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                this.putMetadata(metadata, metaRetriever, "has_video", MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                this.putMetadata(metadata, metaRetriever, "video_width", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                this.putMetadata(metadata, metaRetriever, "video_height", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                this.putMetadata(metadata, metaRetriever, "key_bitrate", MediaMetadataRetriever.METADATA_KEY_BITRATE);
            } catch (IllegalArgumentException ex) {
                if(AnalyticsSession.debug) {
                    ex.printStackTrace();
                    Logger.error(ex.getMessage());
                }
            } catch (RuntimeException ex) {
                if(AnalyticsSession.debug) {
                    ex.printStackTrace();
                    Logger.error(ex.getMessage());
                }
            } finally {
                // Release runs on every path that created a retriever, and a failure here is
                // logged without losing the map already built.
                try {
                    metaRetriever.release();
                } catch (Exception ex) {
                    Logger.error(ex.getMessage());
                }

            }
        }

        Logger.debug("Media metadata: " + metadata.toString());
        return metadata;
    }

    /**
     * HashMap accepts null values, so a key the retriever has no value for is stored with null
     * rather than left out.
     */
    private void putMetadata(Map<String, String> metadata, MediaMetadataRetriever retriever, String key, int retrieverId) {
        metadata.put(key, retriever.extractMetadata(retrieverId));
    }

    @Override
    public String toString() {
        // mediaMetadata shows as null here until the background extraction has finished.
        return "[resource=" + this.resource + ", live=" + this.live + ", streamerType=" + this.streamerType + ", properties=" + this.properties + ", mediaMetadata=" + this.mediaMetadata + "]";
    }

    /**
     * userId and deviceId start as empty strings, not null, and change only through the setters
     * below.
     */
    public String getUserId() {
        return this.userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getCategory() {
        return this.category;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTranscode() {
        return this.transcode;
    }

    public String getParam1() {
        return this.param1;
    }

    public String getParam2() {
        return this.param2;
    }

    public String getParam3() {
        return this.param3;
    }

    public String getParam4() {
        return this.param4;
    }

    public String getParam5() {
        return this.param5;
    }

    public String getParam6() {
        return this.param6;
    }

    public String getParam7() {
        return this.param7;
    }

    public String getParam8() {
        return this.param8;
    }

    public String getParam9() {
        return this.param9;
    }

    public String getParam10() {
        return this.param10;
    }

    public boolean getHashTitle() {
        return this.hashTitle;
    }

    public String getCdn() {
        return this.cdn;
    }

    public String getIp() {
        return this.ip;
    }

    public String getIsp() {
        return this.isp;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public boolean isAutoResume() {
        return this.autoResume;
    }
}
