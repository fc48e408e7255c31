/*
 * Holds a level summary as plain mutable data: volume figures kept as text, two int levels, a
 * float speed and a list of per-level entries, each pairing a total with a level number. No value
 * is derived from another; each getter returns what its setter stored or the Java default.
 */
package com.fenvetix.haotk.model.resp;

import java.util.List;

public class LevelBean {

    /**
     * The four volume fields are strings, so no arithmetic or comparison between them happens
     * here. A caller must parse them and deal with null.
     */
    private String currentVolume;
    /**
     * isTopLevel is a String rather than a boolean, so any test on it is a text comparison made by
     * the caller. It is null until set.
     */
    private String isTopLevel;
    private int leftLevel;
    private List<LevelListBean> levelList;
    private String levelVolume;
    private String nextNeedVolume;
    private String nextVolume;
    private int rightLevel;
    private float speed;

    public String getCurrentVolume() {
        return currentVolume;
    }

    public String getIsTopLevel() {
        return isTopLevel;
    }

    public int getLeftLevel() {
        return leftLevel;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    public String getLevelVolume() {
        return levelVolume;
    }

    public String getNextNeedVolume() {
        return nextNeedVolume;
    }

    public String getNextVolume() {
        return nextVolume;
    }

    public int getRightLevel() {
        return rightLevel;
    }

    public float getSpeed() {
        return speed;
    }

    public void setCurrentVolume(String currentVolume) {
        this.currentVolume = currentVolume;
    }

    public void setIsTopLevel(String isTopLevel) {
        this.isTopLevel = isTopLevel;
    }

    public void setLeftLevel(int leftLevel) {
        this.leftLevel = leftLevel;
    }

    public void setLevelList(List<LevelListBean> levelList) {
        this.levelList = levelList;
    }

    public void setLevelVolume(String levelVolume) {
        this.levelVolume = levelVolume;
    }

    public void setNextNeedVolume(String nextNeedVolume) {
        this.nextNeedVolume = nextNeedVolume;
    }

    public void setNextVolume(String nextVolume) {
        this.nextVolume = nextVolume;
    }

    public void setRightLevel(int rightLevel) {
        this.rightLevel = rightLevel;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * LevelListBean pairs totalTrans, again held as text, with an int userLevel. levelList keeps
     * whatever order the passed list has, and nothing here sorts it.
     */
    public static class LevelListBean {

        private String totalTrans;
        private int userLevel;

        public String getTotalTrans() {
            return totalTrans;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setTotalTrans(String totalTrans) {
            this.totalTrans = totalTrans;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }
    }
}
