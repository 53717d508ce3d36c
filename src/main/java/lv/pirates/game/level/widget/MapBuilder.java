/*
 * Fills scene2d BoardPiece tiles with their visible content: island art, ship, castle and mine
 * sprites, water and fog tiles, and the freeze and block overlays. Each builder first clears the
 * piece with resetTile, adds named child actors, and registers a BoardPiece.Placeable whose
 * place(w, h) sizes and positions those actors as fractions of the tile. finishTile then adds fog
 * for GameUnits and calls sizeChanged() on the piece. Actor names such as "water", "select",
 * "island-image", "content-panel", "freeze-ui" and "block-ui" are shared state, because later
 * steps find these actors again with findActor.
 */
package lv.pirates.game.level.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.MineUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.CruiserUnit;
import lv.pirates.game.world.unit.ship.MinesweeperUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.world.unit.ship.SubmarineUnit;

/**
 * Holds only static methods and no fields; all art comes from the "new-game-screen" and
 * "animation" atlases through PiratesGame.instance.
 */
public class MapBuilder {
	
	/**
	 * Replaces the piece's content with a randomly chosen island variant, drawn larger than the
	 * tile so it spills over its edges.
	 */
	public static void buildIsland(final BoardPiece island) {
		
		resetTile(island);
		
		island.setEnabled(false);
		
		String imageName = appendRandomSuffix(island.getName());
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", imageName);
		
		image.setName("island-image");
		image.setScaling(Scaling.stretch);
		
		island.addActor(image);
		
		island.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {
				// With w = h = 100 the image is 111.5 wide and 100 × 1.115 × 1.15 ≈ 128.2 tall, so
				// it only overflows upward, since y stays 0.
				float width = w * 1.115f;
				float height = h * 1.115f * 1.15f;
				
				// x uses the island's actual width rather than w; for a width of 100, (100 −
				// 111.5) / 2 × 0.6 = −3.45, which is less than the −5.75 needed to centre it.
				float x = (island.getWidth() - width) / 2f * 0.6f; 
				
				image.setSize(width, height);				
				image.setPosition(x, 0);
			}
		});
		
		// addFogTile only adds fog when the piece is a GameUnit; the sizeChanged() call happens
		// either way.
		finishTile(island);
	}
	
	// Islands with several image variants get a random variant number appended
	private static String appendRandomSuffix(String nodeName) {
		// MathUtils.random(1, maxValue) includes both ends, so "a" yields "a1" to "a5" and "b"
		// yields "b1" or "b2". A name not listed here, such as "i", is returned without a suffix.
		final int maxValue;
		if (nodeName.equals("a")) maxValue = 5;
		else if (nodeName.equals("b")) maxValue = 2;
		else if (nodeName.equals("c")) maxValue = 2;
		else if (nodeName.equals("d")) maxValue = 5;
		else if (nodeName.equals("e")) maxValue = 4;
		else if (nodeName.equals("f")) maxValue = 5;
		else if (nodeName.equals("g")) maxValue = 5;
		else if (nodeName.equals("h")) maxValue = 5;
		else if (nodeName.equals("j")) maxValue = 2;
		else if (nodeName.equals("k")) maxValue = 3;
		else if (nodeName.equals("l")) maxValue = 2;
		else if (nodeName.equals("m")) maxValue = 3;
		else if (nodeName.equals("n")) maxValue = 2;
		else if (nodeName.equals("q")) maxValue = 2;
		else if (nodeName.equals("w")) maxValue = 3;
		else if (nodeName.equals("x")) maxValue = 2;
		else if (nodeName.equals("y")) maxValue = 2;
		else if (nodeName.equals("v")) maxValue = 5;
		else if (nodeName.equals("z")) maxValue = 5;
		else return nodeName;
		
		return nodeName + MathUtils.random(1, maxValue);
	}
	
	/**
	 * Swaps the drawable of the image that buildIsland named "island-image", so buildIsland must
	 * have run on this piece first. The node id stores the name without its random suffix.
	 */
	public static void setIslandImage(final BoardPiece island, final String resName) {
		
		String imageName = appendRandomSuffix(resName);
		
		Image image = island.findActor("island-image");
		
		image.setDrawable(new TextureRegionDrawable(PiratesGame.instance.getAtlases().getRegion("new-game-screen", imageName)));
		
		island.setNodeId(resName);
		island.sizeChanged();
	}
	
	/**
	 * Chooses a builder by runtime type and then always calls finishTile. A unit that matches no
	 * branch skips resetTile, so its existing children stay and a fog tile is added on top of
	 * them.
	 */
	public static void buildActor(final GameUnit unit) {
		
		if (unit instanceof BattleshipUnit) {
			buildBattleship((BattleshipUnit)unit);
		} else if (unit instanceof PatrolBoatUnit) {
			buildPatrolBoat((PatrolBoatUnit)unit);
		} else if (unit instanceof FlagUnit) {
			buildCastle((FlagUnit)unit);
		} else if (unit instanceof CruiserUnit) {
			buildCruiser((CruiserUnit)unit);
		} else if (unit instanceof MinesweeperUnit) {
			buildMinesweeper((MinesweeperUnit)unit);
		} else if (unit instanceof MineUnit) {
			buildMine(unit);
		} else if (unit instanceof SubmarineUnit) {
			buildSubmarine((SubmarineUnit)unit);
		}
		
		finishTile(unit);
	}
	
	/**
	 * Only a size-9 battleship gets the "-9" texture variant and the 0.9 height factor.
	 */
	private static void buildBattleship(final BattleshipUnit ship) {
		
		resetTile(ship);
		addLineWaterTile(ship);
		
		final String owner = ownerPrefix(ship);
		final String variant = variantSuffix(ship);
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "regular-ship" + variant);
		
		image.setName("content-ship");
		image.setScaling(Scaling.fill);
		
		ship.addActor(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", ship.getSize());
		
		counter.setName("content-panel");
		
		ship.addActor(counter);
		
		ship.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {				
				float heightFactor = 1f;
				
				if (ship.getSize() == 9) heightFactor = 0.9f;
				
				image.setSize(w * 0.9f, h);				
				// The image is 0.9w wide, so x = 0.1w × 0.38; with w = 100 it starts at 3.8.
				image.setX((w - image.getWidth()) * 0.38f);
				
				// With h = 100 and a size-9 ship, a player ship sits at y = 9 and an opponent ship
				// at y = 4.5.
				if (ship.getSide().isYou()) {
					image.setY(h * heightFactor * 0.1f);
				} else {
					image.setY(h * heightFactor * 0.05f);
				}
				
				// Reads the water tile's current bounds, so it relies on the "water" actor added
				// earlier in this method by addLineWaterTile.
				Actor water = ship.findActor("water");
				
				float size = w * 0.25f;
				
				counter.setSize(size, size);
				// The counter is a square 0.25w on a side (25 for w = 100), placed so its right
				// and top edges line up with those of the water tile.
				counter.setPosition(water.getX() + water.getWidth() - size, water.getY() + water.getHeight() - size);
			}
		});
	}
	
	/**
	 * Works like the battleship builder with a single texture and a fixed offset of 0.1h.
	 */
	private static void buildPatrolBoat(final PatrolBoatUnit boat) {
		
		resetTile(boat);
		addLineWaterTile(boat);
		
		final String owner = ownerPrefix(boat);
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "patrol");
		
		image.setName("content-ship");
		image.setScaling(Scaling.fill);
		
		boat.addActor(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", boat.getSize());
		
		counter.setName("content-panel");
		
		boat.addActor(counter);
		
		boat.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.setSize(w * 0.9f, h);				
				image.setX((w - image.getWidth()) * 0.38f);	
				image.setY(h * 0.1f);
				
				Actor water = boat.findActor("water");
				
				float size = w * 0.25f;
				
				counter.setSize(size, size);
				counter.setPosition(water.getX() + water.getWidth() - size, water.getY() + water.getHeight() - size);
			}
		});
	}
	
	/**
	 * Same layout as the patrol boat, with the minesweeper texture.
	 */
	private static void buildMinesweeper(final MinesweeperUnit minesweeper) {
		
		resetTile(minesweeper);
		addLineWaterTile(minesweeper);
		
		final String owner = ownerPrefix(minesweeper);
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "minesweeper");
		
		image.setName("content-ship");
		image.setScaling(Scaling.fill);
		
		minesweeper.addActor(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", minesweeper.getSize());
		
		counter.setName("content-panel");
		
		minesweeper.addActor(counter);
		
		minesweeper.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.setSize(w * 0.9f, h);				
				image.setX((w - image.getWidth()) * 0.38f);
				image.setY(h * 0.1f);
				
				Actor water = minesweeper.findActor("water");
				
				float size = w * 0.25f;
				
				counter.setSize(size, size);
				counter.setPosition(water.getX() + water.getWidth() - size, water.getY() + water.getHeight() - size);
			}
		});
	}
	
	/**
	 * Same pattern, with a slightly wider image (0.92w).
	 */
	private static void buildSubmarine(final SubmarineUnit sub) {
		
		resetTile(sub);
		addLineWaterTile(sub);
		
		final String owner = ownerPrefix(sub);
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "submarine");
		
		image.setName("content-ship");
		image.setScaling(Scaling.fill);
		
		sub.addActor(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", sub.getSize());
		
		counter.setName("content-panel");
		
		sub.addActor(counter);
		
		sub.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.setSize(w * 0.92f, h);				
				image.setX((w - image.getWidth()) * 0.38f);
				// With h = 100 an opponent submarine ends at y = 12, and a player submarine is
				// then moved down to y = 6.
				image.setY(h * 0.12f);
				
				if (sub.getSide().isYou()) {
					image.setY(h * 0.06f);
				}
				
				Actor water = sub.findActor("water");
				
				float size = w * 0.25f;
				
				counter.setSize(size, size);
				counter.setPosition(water.getX() + water.getWidth() - size, water.getY() + water.getHeight() - size);
				
			}
		});
	}
	
	
	/**
	 * A narrower image (0.88w) shifted further right: with w = 100, x = 12 × 0.55 = 6.6.
	 */
	private static void buildCruiser(final CruiserUnit cruiser) {
		
		resetTile(cruiser);
		addLineWaterTile(cruiser);
		
		final String owner = ownerPrefix(cruiser);
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "cruiser");
		
		image.setName("content-ship");
		image.setScaling(Scaling.fill);
		
		cruiser.addActor(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", cruiser.getSize());
		
		counter.setName("content-panel");
		
		cruiser.addActor(counter);
		
		cruiser.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.setSize(w * 0.88f, h);				
				image.setX((w - image.getWidth()) * 0.55f);
				image.setY(h * 0.10f);
				
				// For opponent cruisers, the 0.12 call comes after the 0.10 one in the same pass.
				if (cruiser.getSide().isOpponent()) {
					image.setY(h * 0.12f);
				}
				
				// Moves the ship above the siblings present at that moment, including the counter
				// added after it, and does this again on each placement.
				image.toFront();
				
				Actor water = cruiser.findActor("water");
				
				float size = w * 0.25f;
				
				counter.setSize(size, size);
				counter.setPosition(water.getX() + water.getWidth() - size, water.getY() + water.getHeight() - size);
			}
		});
	}
	
	/**
	 * Castles get no water tile. A side-specific animated flag is layered over the castle image.
	 */
	private static void buildCastle(final FlagUnit castle) {
		
		resetTile(castle);
		
		final String owner = ownerPrefix(castle);
		
		final String castleTex = owner + "castle";
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", castleTex);
		
		image.setName("content-ship");
		image.setScaling(Scaling.stretch);
		image.setAlign(Align.center | Align.bottom);
		
		castle.addActor(image);
		
		final AnimatedImage flagImage = castle.getSide().isYou() ?
				AnimatedImage.createPlayerFlag() :
					AnimatedImage.createEnemyFlag();
		
		flagImage.setName("content-flag");
		
		castle.addActor(flagImage);
		
		castle.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {				
				// Stretch scaling fills w × 1.15h, so the castle is taller than its tile.
				image.setSize(w, h * 1.15f);
				image.setOrigin(Align.center);
				// With w = h = 100 the flag is 50 × 50 with its lower-left corner at (50, 65), or
				// at (50, 62) for an opponent castle.
				float flagSize = w * 0.5f;
				flagImage.setSize(flagSize, flagSize);
				flagImage.setY(h * 0.65f);
				flagImage.setX(w * 0.5f);
				
				// For opponent castles, the 0.62 call comes after the 0.65 one in the same pass.
				if (castle.getSide().isOpponent()) {
					flagImage.setY(h * 0.62f);
				}
			}
		});
	}
	
	/**
	 * Any side for which isYou() is false gets the "enemy-" textures.
	 */
	private static String ownerPrefix(GameUnit unit) {
		return unit.getSide().isYou() ? "player-" : "enemy-";
	}
	
	private static String variantSuffix(GameUnit unit) {
		return unit instanceof BattleshipUnit && unit.getSize() == 9 ?
			"-9" : "";
	}
	
	/**
	 * Mines use the round water tile, and they get an arrow whose colour and edge depend on the
	 * owner.
	 */
	private static void buildMine(GameUnit unit) {
		
		resetTile(unit);
		addWaterTile(unit);
		
		final String owner = ownerPrefix(unit);
		final String arrowColor = unit.getSide().isYou() ?
				"yellow-" : "red-";
		
		final Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "mine");
		
		image.setName("content-ship");
		image.setScaling(Scaling.fit);
		
		unit.addActor(image);
		
		unit.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {
				
				image.setSize(w * 0.55f, h * 0.55f);			
				// Align.center makes (0.52w, 0.62h) the centre of the image, not its corner.
				image.setPosition(w * 0.52f, h * 0.62f, Align.center);
			}
		});
		
		final Image arrow = PiratesGame.instance.getAtlases().getImage("new-game-screen", arrowColor + "arrow");
		
		arrow.setName("content-arrow-decor");
		arrow.setScaling(Scaling.fit);		
		arrow.setAlign(Align.top);
		
		unit.addActor(arrow);
		
		unit.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {
				
				// With h = 100 the arrow is 15 tall, so a player arrow starts at y = 85 at the top
				// and an enemy arrow at y = 15 near the bottom.
				arrow.setSize(w, h * 0.15f);
				
				float y;
				
				// The arrow's y value depends on ownership. Player mines use h minus the arrow's
				// getHeight(), and enemy mines use getHeight() itself.
				if (unit.getSide().isYou()) {
					y = h - arrow.getHeight();
				} else {
					y = arrow.getHeight();
				}
				
				arrow.setY(y);
				// Clearing first keeps repeated place calls from stacking several forever actions
				// on the same arrow.
				arrow.clearActions();
				
				// Endless bobbing of the arrow
				arrow.addAction(Actions.forever(
						Actions.sequence(
								Actions.moveBy(0, -h * 0.05f, 0.3f),
								Actions.moveBy(0, h * 0.05f, 0.3f))));
			}
		});
	}
	
	private static void addWaterTile(BoardPiece unit) {
		
		// Only a GameUnit on the opponent's side gets the "-dark" texture. Any other BoardPiece
		// gets the plain tile.
		String suffix = unit instanceof GameUnit &&
				((GameUnit)unit).getSide().isOpponent() ?
				"-dark" : "";
		
		// The opponent's "-dark" variant is picked by the same test as in addLineWaterTile.
		final Image water = PiratesGame.instance.getAtlases().getImage("new-game-screen", "circle-water-tile" + suffix);
		
		water.setName("water");
		
		unit.addActor(water);		
		
		unit.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {
				water.setSize(w * 1.04f, h * 1.04f);
				water.setOrigin(Align.center);
				// Centres the tile horizontally: with w = 100, x = 50 − 52 = −2.
				water.setPosition(w / 2f, h / 2f, Align.center);
				
				// This replaces the centred y (−2 for h = 100) with 1.5, so the tile sits slightly
				// higher than centred.
				water.setY(h * 0.015f);
			}
		});
	}
	
	private static void addLineWaterTile(BoardPiece unit) {
		
		String suffix = unit instanceof GameUnit &&
				((GameUnit)unit).getSide().isOpponent() ?
				"-dark" : "";
		
		// Same as addWaterTile except for the "line-water-tile" texture and the handling of the
		// selection marker.
		final Image water = PiratesGame.instance.getAtlases().getImage("new-game-screen", "line-water-tile" + suffix);
		
		water.setName("water");
		
		unit.addActor(water);
		
		Actor actor = unit.findActor("select");
		
		// Keeps a surviving selection marker drawn above the water tile that was just added.
		if (actor != null) actor.toFront();
		
		unit.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {
				water.setSize(w * 1.04f, h * 1.04f);
				water.setOrigin(Align.center);
				water.setPosition(w / 2f, h / 2f, Align.center);
				
				water.setY(h * 0.015f);
			}
		});
	}
	
	// Clears the tile but keeps its selection marker
	private static void resetTile(BoardPiece unit) {
		
		// Listeners are removed along with the children; the "select" actor is re-added as the
		// same object, so its own state carries over.
		unit.clearListeners();
		
		// The marker is fetched before clearChildren() so a reference outlives it. When the node has
		// no "select" child, nothing is re-added.
		Actor select = unit.findActor("select");
		
		unit.clearChildren();
		
		if (select != null)
			unit.addActor(select);
	}
	
	private static void finishTile(BoardPiece unit) {
		
		// Runs after every content actor and Placeable is in place, so the fog is added last.
		addFogTile(unit);
		
		unit.sizeChanged();
	}
	
	/**
	 * The fog image belongs to the unit through getFogImage() and is re-attached on every rebuild,
	 * because resetTile removed it.
	 */
	private static void addFogTile(BoardPiece unit) {
		
		if (!(unit instanceof GameUnit)) return;
		
		final GameUnit fogUnit = (GameUnit)unit;
		
		final Image fog = fogUnit.getFogImage();
		
		fog.setDrawable(new TextureRegionDrawable(PiratesGame.instance.getAtlases().getRegion("new-game-screen", "fog-tile")));
		
		fogUnit.addActor(fog);		
		
		// Re-applies the unit's current selection state once the fog is attached again.
		fogUnit.applySelection(fogUnit.isSelected(), false, true);
		
		unit.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {
				fog.setSize(w * 1.04f, h * 1.04f);
				fog.setOrigin(Align.center);
				fog.setPosition(w / 2f, h / 2f, Align.center);
				
				fog.setY(h * 0.015f);
				// Brings the fog back to the top on every placement, so actors raised earlier,
				// such as the cruiser image, stay beneath it.
				fog.toFront();
			}
		});
	}
	
	/**
	 * On the first call, builds an animated freeze icon with a turn counter badge and stops the
	 * piece from receiving touches.
	 */
	public static final void showFreezeOverlay(final BoardPiece unit) {
		
		Group existingUi = unit.findActor("freeze-ui");
		
		// A second call only refreshes the count from getBlockTurns and returns. It skips layout,
		// the sizeChanged() call and the disabled setting done on the first call.
		if (existingUi != null) {
			Label freezeLabel = existingUi.findActor("freeze-label");
			freezeLabel.setText(unit.getBlockTurns() + "");
			return;
		}
		
		final Group freezeUi = new Group();

		freezeUi.setName("freeze-ui");

		final AnimatedImage icon = AnimatedImage.createFreeze();
		
		freezeUi.addActor(icon);
		
		final Group counterGroup = new Group();

		freezeUi.addActor(counterGroup);

		final Image counterImage = PiratesGame.instance.getAtlases()
				.getImage("animation", "powerup-counter");

		counterGroup.addActor(counterImage);

		FreeTypeFontParameter fontParameter = new FreeTypeFontParameter();

		fontParameter.shadowColor = new Color(0, 0, 0, 0.4f);
		// Both overlays derive the font size from ScreenConfig.width divided by 23.
		fontParameter.size = ScreenConfig.width / 23;
		fontParameter.borderWidth = 1;
		fontParameter.borderColor = Color.valueOf("6e4215");

		BitmapFont digitFont = PiratesGame.instance.getFonts().createCustomFont(
				"bold-numbers", "0123456789", fontParameter);

		// The first call always shows "3"; only later calls write getBlockTurns() into the label.
		final Label label = new Label("3",
				new Label.LabelStyle(digitFont, Color.valueOf("ffedd9")));

		label.setAlignment(Align.center);

		label.setName("freeze-label");

		counterGroup.addActor(label);
		
		unit.addActor(freezeUi);
		
		unit.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {

				freezeUi.setSize(w, h);

				// With w = h = 100 the icon is 115 × 115 at (−10, 10), overflowing the tile, while
				// the counter badge is 32 × 32 at y = 5.
				icon.setSize(w * 1.15f, h * 1.15f);
				icon.setY(h * 0.1f);
				icon.setX(-w * 0.1f);
				
				counterGroup.setSize(w * 0.32f, h * 0.32f);
				counterGroup.setY(h * 0.05f);

				counterImage.setSize(counterGroup.getWidth(),
						counterGroup.getHeight());
				
				label.setSize(counterGroup.getWidth(), counterGroup.getHeight());
				label.setY(h * 0.01f);
			}
		});
		
		unit.sizeChanged();
		
		unit.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Same structure and layout as the freeze overlay, with a block icon and an extra background
	 * tile.
	 */
	public static final void showBlockOverlay(final BoardPiece unit) {
		
		Group existingUi = unit.findActor("block-ui");
		
		// As with the freeze overlay, a repeat call only updates the label text from
		// getBlockTurns.
		if (existingUi != null) {
			Label blockLabel = existingUi.findActor("block-label");
			blockLabel.setText(unit.getBlockTurns() + "");
			return;
		}
		
		final Image background = PiratesGame.instance.getAtlases().getImage("animation", "block-background");

		// Shares the name "water" with the water tiles, so findActor("water") on this piece
		// returns whichever match it finds first.
		background.setName("water");
		
		// Added before blockUi, so the background is drawn beneath the icon and the counter.
		unit.addActor(background);
		
		final Group blockUi = new Group();

		blockUi.setName("block-ui");

		final AnimatedImage icon = AnimatedImage.createBlock();
		
		blockUi.addActor(icon);
		
		final Group counterGroup = new Group();

		blockUi.addActor(counterGroup);

		final Image counterImage = PiratesGame.instance.getAtlases()
				.getImage("animation", "powerup-counter");

		counterGroup.addActor(counterImage);

		FreeTypeFontParameter fontParameter = new FreeTypeFontParameter();

		fontParameter.shadowColor = new Color(0, 0, 0, 0.4f);
		fontParameter.size = ScreenConfig.width / 23;
		fontParameter.borderWidth = 1;
		fontParameter.borderColor = Color.valueOf("6e4215");

		BitmapFont digitFont = PiratesGame.instance.getFonts().createCustomFont(
				"bold-numbers", "0123456789", fontParameter);

		final Label label = new Label("3",
				new Label.LabelStyle(digitFont, Color.valueOf("ffedd9")));

		label.setAlignment(Align.center);

		label.setName("block-label");

		counterGroup.addActor(label);
		
		unit.addActor(blockUi);
		
		unit.addChild(new BoardPiece.Placeable() {			
			@Override
			public void place(float w, float h) {

				blockUi.setSize(w, h);

				icon.setSize(w * 1.15f, h * 1.15f);
				icon.setY(h * 0.1f);
				icon.setX(-w * 0.1f);
				
				// Placed with the same centred, 1.04× geometry and 0.015h lift as the water and
				// fog tiles.
				background.setSize(w * 1.04f, h * 1.04f);
				background.setOrigin(Align.center);
				background.setPosition(w / 2f, h / 2f, Align.center);
				
				background.setY(h * 0.015f);
				
				counterGroup.setSize(w * 0.32f, h * 0.32f);
				counterGroup.setY(h * 0.05f);

				counterImage.setSize(counterGroup.getWidth(),
						counterGroup.getHeight());
				
				label.setSize(counterGroup.getWidth(), counterGroup.getHeight());
				label.setY(h * 0.01f);
			}
		});
		
		unit.sizeChanged();
		
		unit.setTouchable(Touchable.disabled);
	}
}
