package app.expandable.model;

import java.util.List;

/** A group of an ExpandableAdapter: its children, shown below it while it is expanded. */
public interface ExpandableItem {
    List<?> getChildren();

    void setExpanded(boolean expand);

    boolean isExpanded();
}
