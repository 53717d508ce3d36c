package lv.pirates.game.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.battle.Coordinate;
import lv.pirates.game.battle.Side;
import lv.pirates.game.battle.Tile;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.editor.LevelData;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.level.widget.MapBuilder;
import lv.pirates.game.battle.ship.effect.WobbleEffect;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.MineUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.CruiserUnit;
import lv.pirates.game.world.unit.ship.MinesweeperUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.world.unit.ship.PatrolShipUnit;
import lv.pirates.game.world.unit.ship.SubmarineUnit;

/**
 * Board view that builds tile, highlight, piece and overlay layers for a grid and receives
 * BoardListener callbacks. Grid arrays are indexed [row][col]; col sets x and row sets y.
 */
public class Board extends WidgetGroup implements BoardListener {

  /**
   * The order matters: nextCode cycles through this list and wraps from the last entry to the
   * first. serialize writes only the first character of a code, so "h" and "h1" both come out as
   * 'h'.
   */
  public static final Array<String> codes = new Array<String>();

  static {
    codes.addAll(new String[]{
        "h", "h1", "h2", "h3", "h4",
        "j", "j1", "j2",
        "k", "k1", "k2", "k3",
        "g", "g1", "g2", "g3", "g4", "g5",
        "b", "b1", "b2",
        "c", "c1", "c2",
        "q", "q1", "q2",
        "f",
        "d",
        "e", "e1", "e2", "e3", "e4",
        "m", "m1", "m2", "m3",
        "n", "n1", "n2",
        "l", "l1", "l2",
        "a", "a1", "a2", "a3", "a4", "a5",
        "v",
        "w", "w1", "w2", "w3",
        "x", "x1", "x2",
        "y", "y1", "y2",
        "z"
    });
  }

  /**
   * This is 8% of the screen height. For example, a height of 1000 gives 80.
   */
  public static final float margin = ScreenConfig.height * 0.08f;

  /**
   * rows and cols only hold until the first resize, which overwrites both.
   */
  private int rows = 7; // Default for initialization
  private int cols = 5; // Default for initialization

  public enum BoardMode {
    regular, powerupShowEnemyFigure, powerupFreeze, powerupBlock
  }

  private BoardLogic model; // current state of the board
  private WaterTile[][] tiles;
  private float cellSize;
  private float boardWidth;
  private float boardHeight;
  private float offsetX;
  private float offsetY;
  private WorldGroup cellGroup;
  private Group overlay;
  private BoardPiece[][] pieces; // Game pieces (ships)
  private HighlightLayer highlights;
  private BoardMode mode = BoardMode.regular;
  private Side owner = Side.YOU;

  public Board() {
    setTransform(false);
  }

  public void setOwner(Side owner) {
    this.owner = owner;
  }

  public Side getOwner() {
    return owner;
  }

  /**
   * resize runs first because it replaces every grid array. In each cell the unit is placed first
   * and the named node second. placePiece empties the cell before placing, so a name wins over a
   * unit in the same cell.
   */
  public void loadLevel(LevelData levelData) {
    resize(levelData.getRows(), levelData.getColumns());
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < cols; col++) {
        GameUnit unit = levelData.cellAt(row, col);
        if (unit != null) {
          onPieceAdded(unit);
        }
        String name = levelData.nameAt(row, col);
        if (name != null) {
          BoardPiece node = new BoardPiece(name);
          MapBuilder.buildIsland(node);
          placePiece(node, row, col);
        }
      }
    }
  }

  public void setModel(BoardLogic logicBoard) {
    this.model = logicBoard;
    syncCells();
  }

  /**
   * Requires setModel to have supplied a model. Only LAND tiles get an actor; every other type
   * leaves its cell untouched.
   */
  private void syncCells() {
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < cols; col++) {
        placeTerrain(model.getTile(Coordinate.obtain(col, row)));
      }
    }
  }

  private void placeTerrain(Tile tile) {
    if (tile != null) {
      // Place corresponding tile actor in the tile area.
      switch (tile.getType()) {
        case LAND:
          addTile(tile);
          break;
        default:
          break;
      }
    }
  }

  /**
   * When the level data has no cell names, the tile's elevation cast to a char becomes the node
   * name.
   */
  private void addTile(Tile tile) {
    int row = tile.getRow();
    int col = tile.getColumn();
    String symbol = "" + (char) tile.getElevation();
    String name = getModel().getLevelData() instanceof LevelData ? ((LevelData) getModel().getLevelData()).nameAt(row, col) : symbol;
    BoardPiece node = new BoardPiece(name);
    placePiece(node, row, col);
    MapBuilder.buildIsland(node);
  }

  /**
   * computeLayout must run before anything that reads cellSize or the board size. createPieceLayer
   * must run before createOverlay, which copies cellGroup's position. Existing pieces and
   * highlights are discarded because all layers are rebuilt.
   */
  public void resize(int rows, int cols) {
    this.rows = rows;
    this.cols = cols;

    // Update all needed sizes and paddings to fit current number of rows and columns
    computeLayout();

    // Configure itself:
    setSize(boardHeight, boardWidth);

    PiratesGame.instance.setCellSize(cellSize);
    PiratesGame.instance.setColumnCount(cols);
    clearActions();
    clearChildren();

    createTiles();
    createHighlightLayer();
    createPieceLayer();
    createOverlay();
  }

  /**
   * Example with a screen of 600x1000, 7 rows and 5 columns: the height limit is 750 and the
   * preferred cell is 107.14. Width/cols*0.95 gives 114. The minimum, truncated to an int, is 107.
   * With a gap of 0, boardWidth is 749 (from rows) and boardHeight is 535 (from cols).
   */
  private void computeLayout() {
    float boardHeightLimit = ScreenConfig.height * 0.75f;
    float preferedCellSize = boardHeightLimit / rows;
    cellSize = (int) Math.min(((float) ScreenConfig.width) / cols * 0.95f, preferedCellSize);

    float offset = cellGap(cellSize);
    // Board size:
    boardWidth = cellSize * rows + (rows + 1) * offset;
    boardHeight = cellSize * cols + (cols + 1) * offset;

    // Padding
    offsetX = offset;
    offsetY = offset;
  }

  /**
   * The gap is always 0, so offsetX and offsetY are 0 and cells touch edge to edge.
   */
  private float cellGap(float cellSize) {
    return 0;
  }

  private void createTiles() {
    // Create water tiles
    tiles = new WaterTile[rows][cols];
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < cols; col++) {
        WaterTile actor = new WaterTile();
        actor.setSize(cellSize, cellSize);
        actor.setPosition(cellX(col), cellY(row));
        addActor(actor);
        tiles[row][col] = actor;
      }
    }
    // Place random water images
    randomizeTileImages(tiles);
    setCornerTiles(tiles);
  }

  private void randomizeTileImages(WaterTile[][] tiles) {
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < cols; c++) {
        // libGDX's MathUtils.random(int, int) includes both ends, so the index is 1 to 8.
        int randomIndexImage = MathUtils.random(1, 8);
        tiles[r][c].setTileIndex(randomIndexImage);
      }
    }
  }

  /**
   * Row 0 sits lowest on screen, so it takes the "down" corners. On a 1x1 board all four calls hit
   * the same tile and the last one applies.
   */
  private void setCornerTiles(WaterTile[][] tiles) {
    tiles[0][0].setRegion("water-tile-left-down");
    tiles[0][cols - 1].setRegion("water-tile-right-down");
    tiles[rows - 1][cols - 1].setRegion("water-tile-right-up");
    tiles[rows - 1][0].setRegion("water-tile-left-up");
  }

  private void createHighlightLayer() {
    // Configure highlight layer
    highlights = new HighlightLayer();
    addActor(highlights);
  }

  private void createPieceLayer() {
    pieces = new BoardPiece[rows][cols];
    cellGroup = new WorldGroup();
    cellGroup.setSize(getWidth(), getHeight());
    addActor(cellGroup);
  }

  private void createOverlay() {
    overlay = new Group();
    overlay.setTouchable(Touchable.disabled);
    overlay.setTransform(false);
    overlay.setSize(getWidth(), getHeight());
    overlay.setPosition(cellGroup.getX(), cellGroup.getY());
    addActor(overlay);
  }

  public void addOverlayActor(Actor actor) {
    overlay.addActor(actor);
  }

  /**
   * Holds one prebuilt Group per cell with children named "background" and "arrow". highlightCell
   * finds the arrow by that name. The grid size is fixed when the layer is built, so each resize
   * creates a new layer.
   */
  class HighlightLayer extends Group {
    private float arrowScale = 0.4f;
    private Group[][] highlightCells;
    private TextureRegion sideArrowRegion, upArrowRegion, downArrowRegion, attackRegion, deathRegion, moveRegion;
    private Image background;

    public HighlightLayer() {
      setTransform(false);
      setSize(Board.this.getWidth(), Board.this.getHeight());

      highlightCells = new Group[rows][cols];

      sideArrowRegion = PiratesGame.instance.getAtlases().getRegion("new-game-screen", "move-highlight-arrow-side");
      upArrowRegion = PiratesGame.instance.getAtlases().getRegion("new-game-screen", "move-highlight-arrow-up");
      downArrowRegion = PiratesGame.instance.getAtlases().getRegion("new-game-screen", "move-highlight-arrow-down");

      attackRegion = PiratesGame.instance.getAtlases().getRegion("new-game-screen", "move-attack");
      deathRegion = PiratesGame.instance.getAtlases().getRegion("new-game-screen", "move-death");
      moveRegion = PiratesGame.instance.getAtlases().getRegion("new-game-screen", "move");

      for (int row = 0; row < rows; row++) {
        for (int col = 0; col < cols; col++) {
          Group cell = new Group();
          cell.setSize(cellSize, cellSize);
          cell.setOrigin(Align.center);
          cell.setPosition(cellX(col), cellY(row));
          cell.setVisible(false);

          // The background field is reassigned for every cell and ends up holding the last cell's
          // image.
          background = new Image(moveRegion);
          background.setName("background");
          background.setSize(cellSize, cellSize * 0.93f);
          background.setY(cellSize * 1.02f - background.getHeight());
          background.setOrigin(Align.center);

          cell.addActor(background);

          Image arrow = new Image(sideArrowRegion);
          arrow.setName("arrow");
          arrow.setSize(background.getWidth(), background.getHeight());
          arrow.setPosition(background.getX(), background.getY());
          arrow.setOrigin(Align.center);
          arrow.setScale(arrowScale);
          arrow.setScaling(Scaling.fit);
          arrow.setAlign(Align.center);

          cell.addActor(arrow);
          // Add into highlight layer:
          addActor(cell);
          // Add into highlightCells array:
          highlightCells[row][col] = cell;
        }
      }

    }

    /**
     * Callers must pass an in-range row and col. Each call first resets the arrow to the side
     * region, so types without their own case, such as right, show the side arrow.
     */
    public void highlightCell(final int row, int col, HighlightType type) {
      Group cell = highlightCells[row][col];
      cell.setVisible(true);

      // The scale stays in the field after the call. It is 0.6 for attack and death and 0.4
      // otherwise.
      arrowScale = type.getArrowScale();
      Image arrow = (Image) cell.findActor("arrow");
      arrow.setScale(arrowScale, arrowScale);
      arrow.setRotation(0);
      arrow.setVisible(true);

      TextureRegionDrawable arrowImage = (TextureRegionDrawable) arrow.getDrawable();
      arrowImage.setRegion(sideArrowRegion);

      switch (type) {
        case none:
          // A cell left shaking by block mode stops, so its later highlights stay still.
          clearEffect(cell);
          cell.setVisible(false);
          break;
        case left:
          // A negative x scale mirrors the side arrow.
          arrow.setScale(-arrowScale, arrowScale);
          break;
        case up:
          arrowImage.setRegion(upArrowRegion);
          break;
        case down:
          arrowImage.setRegion(downArrowRegion);
          break;
        case shaking:
          // Any earlier wobble is removed first so that effects do not stack. There is no break
          // here, so the borderOnly case also runs and hides the arrow.
          clearEffect(cell);
          cell.addAction(new WobbleEffect());
        case borderOnly:
          arrow.setVisible(false);
          break;
        case attack:
          arrowImage.setRegion(attackRegion);
          break;
        case death:
          arrowImage.setRegion(deathRegion);
          break;
        default:
          break;
      }

      arrow.layout();
    }
  }

  public enum HighlightType {
    none, left, right, up, down, borderOnly, attack, shaking, death;

    /**
     * highlightCell uses this value as the arrow scale.
     */
    private float getArrowScale() {
      return this != HighlightType.attack && this != HighlightType.death
          ? 0.4f : 0.6f;
    }
  }

  /**
   * With offsetX at 0 this is cellSize*col. For example, col 2 with a cell size of 107 gives 214.
   */
  public float cellX(int col) {
    return cellSize * col + (col + 1) * offsetX;
  }

  public float cellY(int row) {
    return cellSize * row + (row + 1) * offsetY;
  }

  /**
   * removePieceAt takes (x, y), which is why col is passed before row. It empties the cell before
   * the new node takes it.
   */
  public void placePiece(BoardPiece node, int row, int col) {
    removePieceAt(col, row);
    node.setSize(cellSize, cellSize);
    node.setPosition(cellX(col),
        cellY(row));
    pieces[row][col] = node;
    cellGroup.addActor(node);
  }

  @Override
  public void removePieceAt(int tileX, int tileY) {
    // tileX is the column and tileY is the row. The cell always ends up empty.
    if (pieces[tileY][tileX] != null) {
      pieces[tileY][tileX].remove();
    }
    pieces[tileY][tileX] = null;
  }

  /**
   * rowAt and colAt return -1 outside the board, and pieceAt turns any out-of-range index into
   * null.
   */
  public BoardPiece pieceAtPoint(float x, float y) {
    int row = rowAt(y);
    int col = colAt(x);
    return pieceAt(row, col);
  }

  public BoardPiece pieceAt(int row, int col) {
    if (!inBounds(row, col)) return null;
    return pieces[row][col];
  }

  public Actor tileAt(int row, int col) {
    return tiles[row][col];
  }

  /**
   * The bounds come from the pieces array, so this only holds after resize. pieces[0] requires at
   * least one row.
   */
  public boolean inBounds(int row, int col) {
    if (row < 0 || row >= pieces.length) return false;
    if (col < 0 || col >= pieces[0].length) return false;
    return true;
  }

  @Override
  public float getPrefWidth() {
    return getWidth();
  }

  @Override
  public float getPrefHeight() {
    return getHeight();
  }

  public int rowAt(float y) {
    if (y < 0 || y > getTop()) {
      return -1;
    }
    return (int) (y / (getHeight() / rows));
  }

  public int colAt(float x) {
    if (x < 0 || x > getRight()) {
      return -1;
    }
    return (int) (x / (getWidth() / cols));
  }

  /**
   * Only the grid array changes; the actor keeps its position. Any piece at the destination is
   * overwritten. When from equals to, the cell ends up empty.
   */
  public void movePiece(int fromRow, int fromCol, int toRow, int toCol) {
    pieces[toRow][toCol] = pieces[fromRow][fromCol];
    pieces[fromRow][fromCol] = null;
  }

  public int getRows() {
    return rows;
  }

  public int getCols() {
    return cols;
  }

  public float getCellSize() {
    return cellSize;
  }

  public void setCellHighlight(int row, int col, HighlightType type) {
    highlights.highlightCell(row, col, type);
  }

  /**
   * resize already set these scales from the same cellSize and column count.
   */
  public void applyDefinition(LevelDefinition level) {
    // Configure board
    resize(level.getRows(), level.getColumns());
    PiratesGame.instance.setCellSize(cellSize);
    PiratesGame.instance.setColumnCount(level.getColumns());
  }

  public void transferPiece(int fromRow, int fromCol, int toRow, int toCol) {
    BoardPiece node = pieces[fromRow][fromCol];
    pieces[toRow][toCol] = node;
    pieces[fromRow][fromCol] = null;
  }

  /**
   * Pieces that are not alive or are unlocked leave the grid only; their actors are not touched
   * here.
   */
  public void removeDeadPieces() {
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < cols; col++) {
        if (pieces[row][col] != null && (!pieces[row][col].hasParent() || pieces[row][col].isUnlocked())) {
          pieces[row][col] = null;
        }
      }
    }
  }

  public void clearPieceAt(int row, int col) {
    pieces[row][col] = null;
  }

  /**
   * Stops at the first match, so at most one WobbleEffect is removed per call. The loop ends right
   * after the removal.
   */
  private void clearEffect(Group cell) {
    for (Action action : cell.getActions()) {
      if (action instanceof WobbleEffect) {
        cell.getActions().removeValue(action, true);
        cell.setRotation(0f);
        break;
      }
    }
  }

  /**
   * The unit must be a BoardPiece, or the cast throws. It is decorated and then placed at its grid
   * cell, with gridY as the row and gridX as the column.
   */
  @Override
  public void onPieceAdded(GameUnit node) {
    BoardPiece piece = (BoardPiece) decorateUnit(node);
    placePiece(piece, node.getGridY(), node.getGridX());
  }

  @Override
  public GameUnit placeUnit(GameUnit node, int col, int row) {
    // The scale is the cellSize that resize stored.
    node.setCell(col, row, PiratesGame.instance.getCellSize());
    return node;
  }

  @Override
  public void setTileKind(int x, int y, TileKind kind) {
    System.out.println("Set move grid at: " + x + ", " + y + ", " + kind);
  }

  public BoardLogic getModel() {
    return model;
  }

  /**
   * A null node passes through unchanged. A non-null node that is not a BoardPiece makes the cast
   * in the hasSymbol call throw.
   */
  private GameUnit decorateUnit(GameUnit node) {
    if (node != null) {
      MapBuilder.buildActor(node);
    }
    if (hasSymbol((BoardPiece) node)) {
      MapBuilder.buildIsland((BoardPiece) node);
    }
    return node;
  }

  public static boolean hasSymbol(BoardPiece node) {
    return node != null && node.getName() != null ? Board.codes.contains(node.getName(), false) : false;
  }

  /**
   * An index past the last code wraps to 0, so "z" is followed by "h".
   */
  public static String nextCode(String current) {
    int nextIndex = codes.indexOf(current, false) + 1;
    if (nextIndex >= codes.size) {
      nextIndex = 0;
    }
    return codes.get(nextIndex);
  }

  /**
   * powerupBlock shakes only empty cells. Every other mode first resets all highlights to none.
   */
  public void setMode(BoardMode mode) {
    this.mode = mode;
    switch (mode) {
      case powerupShowEnemyFigure:
        setShakeHighlight(false);
        applyRevealEnemies();
        break;
      case powerupFreeze:
        setShakeHighlight(false);
        applyFreeze();
        break;
      case powerupBlock:
        clearEffects();
        setShakeHighlight(true);
        break;
      case regular:
        clearEffects();
        setShakeHighlight(false);
        break;
      default:
        break;
    }
  }

  private void applyFreeze() {
    clearEffects();
    // No effects are applied when there is one active piece or none. Because of short-circuiting,
    // isMine runs only for revealed pieces that are not flags.
    if (model.countEnabledOpponents() > 1) {
      for (GameUnit node : model.getOpponentPieces()) {
        if (node.isSelected() && (node.isFlag() || node.isMine())) {
          continue;
        }
        node.addAction(new WobbleEffect());
      }
    }
  }

  /**
   * Wobble marks every piece that is not yet revealed.
   */
  private void applyRevealEnemies() {
    clearEffects();
    for (GameUnit node : model.getOpponentPieces()) {
      if (!node.isSelected()) {
        node.addAction(new WobbleEffect());
      }
    }
  }

  private void clearEffects() {
    for (GameUnit node : model.getOpponentPieces()) {
      clearEffect((Group) node);
    }
  }

  private void setShakeHighlight(boolean shake) {
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < cols; col++) {
        BoardPiece node = pieces[row][col];
        // false resets every cell. true marks only empty cells and leaves the highlights on
        // occupied cells as they were.
        if (!shake) {
          setCellHighlight(row, col, HighlightType.none);
        } else if (node == null) {
          setCellHighlight(row, col, HighlightType.shaking);
        }
      }
    }
  }

  public BoardMode getMode() {
    return mode;
  }

  /**
   * Generate String representation of board, rows from last to first, where:
   * <p>
   * - a cell holding one of the {@link #codes} is written as its first character
   * - '_' represent empty space.
   * - '0G' represents flags
   * - 'MK' represents mines
   * - ')B' represent cruisers
   * - 'DC' represent patrol ships
   * - 'po' represent minesweeper
   * - 'SU' represent submarine
   * - '!1' represent patrol boats
   * - '@'..'(' and '2'..'9' represent battleships of size 2 to 9
   *
   * @return board in form of string
   */
  public String serialize() {
    // Output has one character per cell, so a 7x5 board gives 35 characters. It is empty when no
    // grid exists.
    String data = "";
    if (pieces != null && pieces[0] != null) {
      for (int row = pieces.length - 1; row >= 0; row--) {
        for (int col = 0; col < pieces[row].length; col++) {
          char symbol = symbolAt(row, col);
          data += symbol;
        }
      }
    }
    return data;
  }

  private char symbolAt(int row, int col) {
    BoardPiece node = pieceAt(row, col);
    if (node == null) {
      return '_';
    }
    // A matching code takes precedence over the unit type. Types not listed here, and battleship
    // sizes outside 2 to 9, come out as '_', the same as an empty cell.
    if (hasSymbol(node)) {
      return node.getName().charAt(0);
    } else if (node instanceof GameUnit) {
      GameUnit u = (GameUnit) node;
      Side side = u.getSide();
      // A unit on the YOU side writes the first character of each pair, and any other side writes
      // the second.
      boolean you = side.isYou();
      if (u instanceof FlagUnit) {
        return you ? '0' : 'G';
      } else if (u instanceof MineUnit) {
        return you ? 'M' : 'K';
      } else if (u instanceof BattleshipUnit) {
        switch (u.getSize()) {
          case 2:
            return you ? '@' : '2';
          case 3:
            return you ? '#' : '3';
          case 4:
            return you ? '$' : '4';
          case 5:
            return you ? '%' : '5';
          case 6:
            return you ? '^' : '6';
          case 7:
            return you ? '&' : '7';
          case 8:
            return you ? '*' : '8';
          case 9:
            return you ? '(' : '9';
          default:
            break;
        }
      } else if (u instanceof MinesweeperUnit) {
        return you ? 'p' : 'o';
      } else if (u instanceof SubmarineUnit) {
        return you ? 'S' : 'U';
      } else if (u instanceof PatrolShipUnit) {
        return you ? 'D' : 'C';
      } else if (u instanceof CruiserUnit) {
        return you ? ')' : 'B';
      } else if (u instanceof PatrolBoatUnit) {
        return you ? '!' : '1';
      }
    }
    return '_';
  }

}
