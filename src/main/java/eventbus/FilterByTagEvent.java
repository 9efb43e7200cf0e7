package eventbus;

import java.util.ArrayList;
import java.util.List;

import models.Tag;

/**
 * The tags chosen on the tag filter screen, and the candidate list (filter type) they apply to.
 * An empty list means the filter was cleared.
 */
public class FilterByTagEvent {
    private List<Tag> tags = new ArrayList<>();
    private Integer filterType;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags == null ? new ArrayList<>() : tags;
    }

    public Integer getFilterType() {
        return filterType;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }
}
