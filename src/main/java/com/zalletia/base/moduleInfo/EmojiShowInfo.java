package com.zalletia.base.moduleInfo;

/**
 * One emoji of the picker: its drawable and the tag typed into the text.
 */
public class EmojiShowInfo {
    private int emojiResId;
    private String emojiTag;

    public int getEmojiResId() {
        return emojiResId;
    }

    public void setEmojiResId(int emojiResId) {
        this.emojiResId = emojiResId;
    }

    public String getEmojiTag() {
        return emojiTag;
    }

    public void setEmojiTag(String emojiTag) {
        this.emojiTag = emojiTag;
    }
}
