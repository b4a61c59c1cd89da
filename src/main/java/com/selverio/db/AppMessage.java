/*
 * Holds one row of the app_message table as a mutable bean. AppMessageDao builds instances from
 * cursor rows through the ten-argument constructor or the setters, and reads them back through the
 * getters when it binds statements. Every field is a boxed type, so null stands for an SQL NULL
 * column.
 */
package com.selverio.db;

/**
 * App消息表
 */

public class AppMessage {

    /**
     * Null until the row is inserted. A null id lets the AUTOINCREMENT column choose the key, and
     * AppMessageDao.updateKeyAfterInsert then writes the SQLite row id here.
     */
    private Long id;
    private String customId;
    private String title;
    private String content;
    private String time;
    private Integer msgCount;
    private String msgType;
    private String version;
    /**
     * Stored as INTEGER 1 or 0, and on read any nonzero value becomes true. Null stays null in
     * both directions; the same holds for canShow.
     */
    private Boolean hide;
    private Boolean canShow;

    public AppMessage() {
    }

    public AppMessage(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order of app_message. AppMessageDao.readEntity relies on
     * this when it passes cursor columns offset+0 through offset+9 in sequence.
     */
    public AppMessage(Long id, String customId, String title, String content, String time, Integer msgCount, String msgType, String version, Boolean hide, Boolean canShow) {
        this.id = id;
        this.customId = customId;
        this.title = title;
        this.content = content;
        this.time = time;
        this.msgCount = msgCount;
        this.msgType = msgType;
        this.version = version;
        this.hide = hide;
        this.canShow = canShow;
    }

    public Boolean getCanShow() {
        return canShow;
    }

    public String getContent() {
        return content;
    }

    public String getCustomId() {
        return customId;
    }

    public Boolean getHide() {
        return hide;
    }

    public Long getId() {
        return id;
    }

    public Integer getMsgCount() {
        return msgCount;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setCanShow(Boolean canShow) {
        this.canShow = canShow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
