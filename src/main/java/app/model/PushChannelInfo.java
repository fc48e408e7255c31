package app.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/***
 * PushChannelInfo
 * 推送通道信息Bean
 */
public class PushChannelInfo implements CustomTabEntity {
	/**
     * 名称
     *
     * @return
     */
    @Override
    public String getTabTitle() {
        return mName;
    }

    /**
     * 版本
     *
     * @return
     */
    @Override
    public int getTabSelectedIcon() {
        return mVersion;
    }

    /**
     * 优先级
     *
     * @return
     */
    @Override
    public int getTabUnselectedIcon() {
        return mPriority;
    }

    /**
     * Name
     */
    public String mName;
    /**
     * Version
     */
    public int mVersion;
    /**
     * Priority
     */
    public int mPriority;

    /**
     * PushChannelInfo 构造
     *
     * @param pName     String Name
     * @param pVersion  int Version
     * @param pPriority int Priority
     */
    public PushChannelInfo(String pName, int pVersion,
                    int pPriority) {
        // Values are stored exactly as given, with no range or null checks.
        mName = pName;
        mVersion = pVersion;
        mPriority = pPriority;
    }
    
    /**
     * PushChannelInfo 构造，只设置名称
     *
     * @param pName     String Name
     */
    public PushChannelInfo(String pName) {
        // Only the name is set here; version and priority stay at the int default of 0.
        mName = pName;
    }
    
}
