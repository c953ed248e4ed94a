// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb: a web page card to share.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }

    /** The card as text: title, description and link, one a line. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (title != null && title.length() > 0) {
            text.append(title).append('\n');
        }
        if (description != null && description.length() > 0) {
            text.append(description).append('\n');
        }
        return text.append(url).toString();
    }
}
