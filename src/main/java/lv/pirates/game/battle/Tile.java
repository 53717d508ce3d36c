/*
 * A scene2d actor for one square board cell that stores its column, row, terrain type and
 * elevation. The constructor multiplies grid coordinates by the cell size, so column 3 and row 2
 * at size 64 sit at (192, 128), and it centers the origin so rotation and scaling pivot on the
 * middle of the cell.
 */
package lv.pirates.game.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Tile extends Actor {
    /**
     * Stays 0 until setElevation is called.
     */
    private int elevation;

    public enum TileType {
        LAND,
        WATER,
        OBSTACLE
    }

    private TileType type;

    private int column;
    private int row;


    public Tile(int column, int row, float elementSize, TileType type) {
        this.type = type;

        setPosition(column * elementSize, row * elementSize);
        setSize(elementSize, elementSize);
        setOrigin(getWidth() / 2, getHeight() / 2);

        this.column = column;
        this.row = row;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public boolean isWater() {
        return type == TileType.WATER;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public TileType getType() {
        return type;
    }

    public int getElevation() {
        return elevation;
    }
}
