/*
 * Mutable holder for one local video's details, filled field by field through setters; only url
 * and thumb can be read back from this class.
 */
package com.renrivio.caviar.model.entity;

// 本地视频文件信息
public class VideoMediaEntity {
    private int id;
    private String title;
    private String album;
    private String artist;
    private String url;
    private int duration;
    /**
     * Boxed Long, unlike the int duration, so it can hold null; unboxing a null size into a long
     * throws NullPointerException.
     */
    private Long size;
    private String disName;
    private String type;
    private String thumb;

    /**
     * No-argument constructor leaves every field at its default: 0 for the ints, null for the
     * references including size.
     */
    public VideoMediaEntity() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
