package co.renvanix.android.db;

/**
 * Entity mapped to table "SERVICE_CHECK".
 * One row: the call card switch and the card's saved position, detailId x and rating y.
 */
public class ServiceCheckEntity {

    private Long id;
    private boolean enabled;
    private Integer detailId;
    private Integer rating;

    public ServiceCheckEntity() {
    }

    public ServiceCheckEntity(Long id, boolean enabled, Integer detailId, Integer rating) {
        this.id = id;
        this.enabled = enabled;
        this.detailId = detailId;
        this.rating = rating;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getDetailId() {
        return detailId;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

}
