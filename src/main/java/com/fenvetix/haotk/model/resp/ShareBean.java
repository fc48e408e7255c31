/*
 * Mutable holder for the share screen's data: every field is a String with a matching getter and
 * setter, and a field the response leaves out stays null, so callers must handle null before
 * building the poster, the link or the page. No field is derived from another; each value is
 * stored and returned exactly as set. agentNature is only carried here, and comparing it with the
 * poster types is left to the caller.
 */
package com.fenvetix.haotk.model.resp;

/**
 * The invitation to share: the agent's code and register link, and the poster and web page texts.
 */
public class ShareBean {

    /** HATCH_CENTER gets the incubation-centre poster. */
    private String agentNature;
    private String agentName;
    private String recommendCode;
    /**
     * The register link and the recommend code are separate fields; nothing here builds one from
     * the other or checks the link.
     */
    private String registerUrl;
    private String backgroundImage;
    private String imgUrl;
    /**
     * title and content are independent texts, so setting one leaves the other unchanged.
     */
    private String title;
    private String content;

    public String getAgentNature() {
        return agentNature;
    }

    public void setAgentNature(String agentNature) {
        this.agentNature = agentNature;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
