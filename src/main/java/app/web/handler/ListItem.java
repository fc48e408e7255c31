/*
 * Base list row with a view type (0 by default, meaning data) and a striping flag.
 */
package app.web.handler;

public class ListItem {

    public boolean needBackground = true;
    public int mItemType = 0;


    public int getItemType() {
        return this.mItemType;
    }

    public void setItemType(int type){
        this.mItemType = type;
    }
}
