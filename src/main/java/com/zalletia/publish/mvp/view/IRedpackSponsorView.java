/*
 * View callbacks for loading SponsorInfo and for an attention request, each reporting success or
 * failure with a string.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.SponsorInfo;

public interface IRedpackSponsorView {


    void loadSponsorInfoFail(String message);

    void loadSponsorInfoSuccess(SponsorInfo sponsorInfo);

    void loadAttentionSuccess(String msg);

    void loadAttentionFail(String s);
}
