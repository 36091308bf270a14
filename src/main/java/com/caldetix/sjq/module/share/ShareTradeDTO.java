package com.caldetix.sjq.module.share;

/**
 * Has the same fields as ShareCustomerDTO minus currentDate, but the two classes share no
 * supertype, so a field added to one must be added to the other by hand. Like that class, it has
 * no validation, no equals and no toString override.
 */
public class ShareTradeDTO {
    private String sdlPic;
    private String shareUrl;
    private String summary;
    private String title;
    /**
     * Null until setToken is called. The setter accepts null and empty strings alike.
     */
    private String token;

    /**
     * <p>Getter for the field sdlPic.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getSdlPic() {
        return sdlPic;
    }

    /**
     * <p>Getter for the field shareUrl.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * <p>Getter for the field summary.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getSummary() {
        return summary;
    }

    /**
     * <p>Getter for the field title.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getTitle() {
        return title;
    }

    /**
     * <p>Getter for the field token.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getToken() {
        return token;
    }

    /**
     * <p>Setter for the field sdlPic.</p>
     *
     * @param sdlPic a {@link java.lang.String} object.
     */
    public void setSdlPic(String sdlPic) {
        this.sdlPic = sdlPic;
    }

    /**
     * <p>Setter for the field shareUrl.</p>
     *
     * @param shareUrl a {@link java.lang.String} object.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * <p>Setter for the field summary.</p>
     *
     * @param summary a {@link java.lang.String} object.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * <p>Setter for the field title.</p>
     *
     * @param title a {@link java.lang.String} object.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * <p>Setter for the field token.</p>
     *
     * @param token a {@link java.lang.String} object.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
