/*
 * Plain holder for one DETAIL_ENTITY row, filled and read by DetailEntityDao. id is null until the
 * entity is inserted, when the DAO writes the new row id back. width and height are primitives, so
 * an unset value is 0 rather than null.
 */
package co.renvanix.android.db;

/**
 * Entity mapped to table "DETAIL_ENTITY".
 * One row: the screen size. The width is stored in the column DURATION and the height in LEVEL.
 */
public class DetailEntity {

    private Long id;
    private int width;
    private int height;

    public DetailEntity() {
    }

    public DetailEntity(Long id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
