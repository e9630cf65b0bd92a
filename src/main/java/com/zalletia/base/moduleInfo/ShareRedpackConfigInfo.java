/*
 * A config object holding one nested style of three strings: intro, title and cover picture. The
 * style reference is created eagerly along with the config.
 */
package com.zalletia.base.moduleInfo;

/**
 * redpackShareStyle starts as an empty style, so the empty config kept when the
 * load fails still answers getRedpackShareStyle().
 */
public class ShareRedpackConfigInfo {
    private RedpackShareStyleBean redpackShareStyle = new RedpackShareStyleBean();

    public RedpackShareStyleBean getRedpackShareStyle() {
        return redpackShareStyle;
    }

    /**
     * Passing null here replaces the eagerly created style, after which getRedpackShareStyle
     * returns null. Code that relies on the non-null default must not clear it this way.
     */
    public void setRedpackShareStyle(RedpackShareStyleBean redpackShareStyle) {
        this.redpackShareStyle = redpackShareStyle;
    }

    /**
     * The style's three strings still start null, so a non-null style does not mean any text or
     * picture is present.
     */
    public static class RedpackShareStyleBean {
        private String intro;
        private String title;
        private String coverPic;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }
    }
}
