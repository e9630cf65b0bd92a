/*
 * Serializable holder of four strings: an id, an intro, a topic intro and a thumb. Each has a
 * plain getter and setter and is null until set, and no field is checked or derived from another.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;

public class SendDynamicInfo implements Serializable {
    private String id;
    private String intro;
    private String topicIntro;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTopicIntro() {
        return topicIntro;
    }

    public void setTopicIntro(String topicIntro) {
        this.topicIntro = topicIntro;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
