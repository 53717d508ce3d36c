package lv.pirates.game.level.widget;

import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.b.c_2;
import com.badlogic.gdx.g.a.c.j;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.utils.ab;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ui.Const;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.MineUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.CruiserUnit;
import lv.pirates.game.world.unit.ship.MinesweeperUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.world.unit.ship.SubmarineUnit;

public class MapBuilder {
	
	/**
	 * Islands are rebuilt from scratch and left disabled. The image variant is picked once per
	 * build, so rebuilding the same island can show a different variant.
	 */
	public static void buildIsland(final LevelNode island) {
		
		resetTile(island);
		
		island.setEnabled(false);
		
		String imageName = appendRandomSuffix(island.getName());
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", imageName);
		
		image.a("island-image");
		image.a(ab.stretch);
		
		island.b(image);
		
		island.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {
				float wc = 1.115f;
				float hc = 1.115f;
				
				float width = w * wc;
				// Height takes an extra 1.15 on top of the shared 1.115. For w = h = 100 the image
				// is 111.5 wide and about 128.2 high.
				float height = h * hc * 1.15f;
				
				float xc = 0.6f;
				float x = (island.n() - width) / 2f * xc; 
				
				image.c(width, height);				
				image.a(x, 0);
			}
		});
		
		finishTile(island);
	}
	
	// Islands with several image variants get a random variant number appended
	private static String appendRandomSuffix(String nodeName) {
		// Only the listed names get a suffix, from 1 up to the listed maximum. Any other name,
		// such as "i" or "p", is returned unchanged and must exist in the atlas under that exact
		// name.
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
		
		return nodeName + e.a(1, maxValue);
	}
	
	/**
	 * The node id is set to the plain resName, not the suffixed image name, so later lookups by id
	 * never see the variant number.
	 */
	public static void setIslandImage(final LevelNode island, final String resName) {
		
		String imageName = appendRandomSuffix(resName);
		
		// This looks up the "island-image" name given in buildIsland, so it only applies to nodes
		// that buildIsland has built.
		b_2 image = (b_2) island.b("island-image");
		
		image.a(new j(PiratesGame.instance.getAtlases().getRegion("new-game-screen", imageName)));
		
		island.setNodeId(resName);
		island.s();
	}
	
	/**
	 * Checks run in this order and the first match wins. A unit that matches none is not reset,
	 * but it still gets fog through finishTile.
	 */
	public static void buildActor(final GameUnit unit) {
		
		if (unit instanceof BattleshipUnit) {
			buildBattleship((BattleshipUnit)unit);
		} else if (unit instanceof PatrolBoatUnit) {
			buildPatrolShip((PatrolBoatUnit)unit);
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
		
		// Fog goes on after every type-specific child, so it is added last.
		finishTile(unit);
	}
	
	private static void buildBattleship(final BattleshipUnit ship) {
		
		resetTile(ship);
		// The water tile must be added before the placer below, which looks up "water" by name
		// when it places the counter.
		addLineWaterTile(ship);
		
		final String owner = ownerPrefix(ship);
		final String variant = variantSuffix(ship);
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "regular-ship" + variant);
		
		image.a("content-ship");
		image.a(ab.fill);
		
		ship.b(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", ship.getSize());
		
		counter.a("content-panel");
		
		ship.b(counter);
		
		ship.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {				
				float hc = 1f;
				
				// Size-9 battleships scale the vertical factor by 0.9. The player value of 0.1
				// becomes 0.09, and the enemy value of 0.05 becomes 0.045.
				if (ship.getSize() == 9) hc = 0.9f;
				
				image.c(w * 0.9f, h);				
				image.b((w - image.n()) * 0.38f);
				
				if (ship.getTrait().isPlayer()) {
					image.c(h * hc * 0.1f);
				} else {
					image.c(h * hc * 0.05f);
				}
				
				com.badlogic.gdx.g.a.b_2 water = ship.b("water");
				
				// The counter is square at a quarter of the tile width, for example 25 by 25 on a
				// 100-wide tile. It is placed from the "water" tile's values, not the ship
				// image's.
				float s = w * 0.25f;
				
				counter.c(s, s);
				counter.a(water.l() + water.n() - s, water.m() + water.o() - s);
			}
		});
	}
	
	private static void buildPatrolShip(final PatrolBoatUnit boat) {
		
		resetTile(boat);
		addLineWaterTile(boat);
		
		final String owner = ownerPrefix(boat);
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "patrol");
		
		image.a("content-ship");
		image.a(ab.fill);
		
		boat.b(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", boat.getSize());
		
		counter.a("content-panel");
		
		boat.b(counter);
		
		boat.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.c(w * 0.9f, h);				
				image.b((w - image.n()) * 0.38f);	
				image.c(h * 0.1f);
				
				com.badlogic.gdx.g.a.b_2 water = boat.b("water");
				
				float s = w * 0.25f;
				
				counter.c(s, s);
				counter.a(water.l() + water.n() - s, water.m() + water.o() - s);
			}
		});
	}
	
	private static void buildMinesweeper(final MinesweeperUnit mines) {
		
		resetTile(mines);
		addLineWaterTile(mines);
		
		final String owner = ownerPrefix(mines);
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "minesweeper");
		
		image.a("content-ship");
		image.a(ab.fill);
		
		mines.b(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", mines.getSize());
		
		counter.a("content-panel");
		
		mines.b(counter);
		
		mines.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.c(w * 0.9f, h);				
				image.b((w - image.n()) * 0.38f);
				image.c(h * 0.1f);
				
				com.badlogic.gdx.g.a.b_2 water = mines.b("water");
				
				float s = w * 0.25f;
				
				counter.c(s, s);
				counter.a(water.l() + water.n() - s, water.m() + water.o() - s);
			}
		});
	}
	
	private static void buildSubmarine(final SubmarineUnit sub) {
		
		resetTile(sub);
		addLineWaterTile(sub);
		
		final String owner = ownerPrefix(sub);
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "submarine");
		
		image.a("content-ship");
		image.a(ab.fill);
		
		sub.b(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", sub.getSize());
		
		counter.a("content-panel");
		
		sub.b(counter);
		
		sub.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.c(w * 0.92f, h);				
				image.b((w - image.n()) * 0.38f);
				image.c(h * 0.12f);
				
				// For player submarines, the 0.06 call comes after the 0.12 one in the same pass.
				if (sub.getTrait().isPlayer()) {
					image.c(h * 0.06f);
				}
				
				com.badlogic.gdx.g.a.b_2 water = sub.b("water");
				
				float s = w * 0.25f;
				
				counter.c(s, s);
				counter.a(water.l() + water.n() - s, water.m() + water.o() - s);
				
			}
		});
	}
	
	
	private static void buildCruiser(final CruiserUnit cruiser) {
		
		resetTile(cruiser);
		addLineWaterTile(cruiser);
		
		final String owner = ownerPrefix(cruiser);
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "cruiser");
		
		image.a("content-ship");
		image.a(ab.fill);
		
		cruiser.b(image);
		
		final CounterWidget counter = new CounterWidget(owner + "ship-power-panel", cruiser.getSize());
		
		counter.a("content-panel");
		
		cruiser.b(counter);
		
		cruiser.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {				
				
				image.c(w * 0.88f, h);				
				image.b((w - image.n()) * 0.55f);
				image.c(h * 0.10f);
				
				// For hostile cruisers, the 0.12 call comes after the 0.10 one in the same pass.
				if (cruiser.getTrait().isHostile()) {
					image.c(h * 0.12f);
				}
				
				image.B();
				
				com.badlogic.gdx.g.a.b_2 water = cruiser.b("water");
				
				float s = w * 0.25f;
				
				counter.c(s, s);
				counter.a(water.l() + water.n() - s, water.m() + water.o() - s);
			}
		});
	}
	
	/**
	 * Castles get no water tile and no counter, only the castle image and an animated flag chosen
	 * by owner.
	 */
	private static void buildCastle(final FlagUnit castle) {
		
		resetTile(castle);
		
		final String owner = ownerPrefix(castle);
		
		final String castleTex = owner + "castle";
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", castleTex);
		
		image.a("content-ship");
		image.a(ab.stretch);
		image.e(5);
		
		castle.b(image);
		
		final AnimatedImage flagImage = castle.getTrait().isPlayer() ?
				AnimatedImage.createPlayerFlag() :
					AnimatedImage.createEnemyFlag();
		
		flagImage.a("content-flag");
		
		castle.b(flagImage);
		
		castle.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {				
				image.c(w, h * 1.15f);
				image.c(1);
				float fs = w * 0.5f;
				flagImage.c(fs, fs);
				flagImage.c(h * 0.65f);
				flagImage.b(w * 0.5f);
				
				// For hostile castles, the 0.62 call comes after the 0.65 one in the same pass.
				if (castle.getTrait().isHostile()) {
					flagImage.c(h * 0.62f);
				}
			}
		});
	}
	
	private static String ownerPrefix(GameUnit unit) {
		return unit.getTrait().isPlayer() ? "player-" : "enemy-";
	}
	
	private static String variantSuffix(GameUnit unit) {
		// Only size-9 battleships use the "-9" texture variant. Every other unit uses an empty
		// suffix.
		return unit instanceof BattleshipUnit && unit.getSize() == 9 ?
			"-9" : "";
	}
	
	private static void buildMine(GameUnit unit) {
		
		resetTile(unit);
		// Mines use the circle water tile, while ships use the line tile.
		addWaterTile(unit);
		
		final String owner = ownerPrefix(unit);
		// The arrow colour follows ownership separately from the texture prefix: player mines use
		// "yellow-arrow" and enemy mines use "red-arrow".
		final String owner2 = unit.getTrait().isPlayer() ?
				"yellow-" : "red-";
		
		final b_2 image = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner + "mine");
		
		image.a("content-ship");
		image.a(ab.fit);
		
		unit.b(image);
		
		unit.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {
				
				image.c(w * 0.55f, h * 0.55f);			
				image.a(w * 0.52f, h * 0.62f, 1);
			}
		});
		
		final b_2 arrow = PiratesGame.instance.getAtlases().getImage("new-game-screen", owner2 + "arrow");
		
		arrow.a("content-arrow-decor");
		arrow.a(ab.fit);		
		arrow.e(2);
		
		unit.b(arrow);
		
		unit.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {
				
				arrow.c(w, h * 0.15f);
				
				float y;
				
				// The arrow's y value depends on ownership. Player mines use h minus the arrow's
				// o(), and enemy mines use o() itself.
				if (unit.getTrait().isPlayer()) {
					y = h - arrow.o();
				} else {
					y = arrow.o();
				}
				
				arrow.c(y);
				arrow.c();
				
				// Endless bobbing of the arrow
				arrow.a(com.badlogic.gdx.g.a.a.a_2.b(
						com.badlogic.gdx.g.a.a.a_2.a(
								com.badlogic.gdx.g.a.a.a_2.b(0, -h * 0.05f, 0.3f),
								com.badlogic.gdx.g.a.a.a_2.b(0, h * 0.05f, 0.3f))));
			}
		});
	}
	
	private static void addWaterTile(LevelNode unit) {
		
		// Only a GameUnit whose trait is hostile gets the "-dark" texture. Any other LevelNode
		// gets the plain tile.
		String suffix = unit instanceof GameUnit &&
				((GameUnit)unit).getTrait().isHostile() ?
				"-dark" : "";
		
		final b_2 water = PiratesGame.instance.getAtlases().getImage("new-game-screen", "circle-water-tile" + suffix);
		
		water.a("water");
		
		unit.b(water);		
		
		unit.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {
				float wc = 1.04f;
				float hc = 1.04f;
				
				water.c(w * wc, h * hc);
				water.c(1);
				water.a(w / 2f, h / 2f, 1);
				
				water.c(h * 0.015f);
			}
		});
	}
	
	private static void addLineWaterTile(LevelNode unit) {
		
		String suffix = unit instanceof GameUnit &&
				((GameUnit)unit).getTrait().isHostile() ?
				"-dark" : "";
		
		final b_2 water = PiratesGame.instance.getAtlases().getImage("new-game-screen", "line-water-tile" + suffix);
		
		water.a("water");
		
		unit.b(water);
		
		com.badlogic.gdx.g.a.b_2 actor = unit.b("select");
		
		// The "select" child is processed after the water tile is added. When the node has none,
		// this step is skipped.
		if (actor != null) actor.B();
		
		unit.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {
				float wc = 1.04f;
				float hc = 1.04f;
				
				water.c(w * wc, h * hc);
				water.c(1);
				water.a(w / 2f, h / 2f, 1);
				
				water.c(h * 0.015f);
			}
		});
	}
	
	// Clears the tile but keeps its selection marker
	private static void resetTile(LevelNode unit) {
		
		unit.d();
		
		// The marker is fetched before I() so a reference outlives it. When the node has no
		// "select" child, nothing is re-added.
		com.badlogic.gdx.g.a.b_2 select = unit.b("select");
		
		unit.I();
		
		if (select != null)
			unit.b(select);
	}
	
	private static void finishTile(LevelNode unit) {
		
		addFogTile(unit);
		
		unit.s();
	}
	
	private static void addFogTile(LevelNode unit) {
		
		// Only a GameUnit gets fog, so islands never do.
		if (!(unit instanceof GameUnit)) return;
		
		final GameUnit fogUnit = (GameUnit)unit;
		
		final b_2 fog = fogUnit.getFogImage();
		
		fog.a(new j(PiratesGame.instance.getAtlases().getRegion("new-game-screen", "fog-tile")));
		
		fogUnit.b(fog);		
		
		// Selection is applied after the fog image is attached, because it works on the unit in
		// its final set of children.
		fogUnit.applySelection(fogUnit.isSelected(), false, true);
		
		unit.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {
				float wc = 1.04f;
				float hc = 1.04f;
				
				fog.c(w * wc, h * hc);
				fog.c(1);
				fog.a(w / 2f, h / 2f, 1);
				
				fog.c(h * 0.015f);
				fog.B();
			}
		});
	}
	
	public static final void showFreezeOverlay(final LevelNode unit) {
		
		com.badlogic.gdx.g.a.e existingUi = (com.badlogic.gdx.g.a.e)unit.b("freeze-ui");
		
		// A second call only refreshes the count from getBlockTurns and returns. It skips layout,
		// the s() call and the disabled setting done on the first call.
		if (existingUi != null) {
			c_2 freezeLabel = (c_2)existingUi.b("freeze-label");
			// The CharSequence overload sets the label text
			freezeLabel.a((CharSequence) (unit.getBlockTurns() + ""));
			return;
		}
		
		final com.badlogic.gdx.g.a.e freezeUi = new com.badlogic.gdx.g.a.e();

		freezeUi.a("freeze-ui");

		final AnimatedImage icon = AnimatedImage.createFreeze();
		
		freezeUi.b(icon);
		
		final com.badlogic.gdx.g.a.e counterGroup = new com.badlogic.gdx.g.a.e();

		freezeUi.b(counterGroup);

		final b_2 counterImage = PiratesGame.instance.getAtlases()
				.getImage("animation", "powerup-counter");

		counterGroup.b(counterImage);

		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 bp = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();

		bp.m_2 = new com.badlogic.gdx.graphics.b_2(0, 0, 0, 0.4f);
		// Both overlays derive the font size from Const.width divided by 23.
		bp.a = Const.width / 23;
		bp.g = 1;
		bp.h = com.badlogic.gdx.graphics.b_2.a("6e4215");

		// The font holds only the digits 0 to 9, so the label text must consist of digits only.
		com.badlogic.gdx.graphics.g2d.c_2 alphaFont = PiratesGame.instance.getFonts().createCustomFont(
				"bold-numbers", "0123456789", bp);

		// The label reads "3" until a later call writes the value of getBlockTurns.
		final c_2 label = new c_2("3",
				new c_2.a_2(alphaFont, com.badlogic.gdx.graphics.b_2.a("ffedd9")));

		label.e(1);

		label.a("freeze-label");

		counterGroup.b(label);
		
		unit.b(freezeUi);
		
		unit.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {

				freezeUi.c(w, h);

				icon.c(w * 1.15f, h * 1.15f);
				icon.c(h * 0.1f);
				icon.b(-w * 0.1f);
				
				counterGroup.c(w * 0.32f, h * 0.32f);
				counterGroup.c(h * 0.05f);

				counterImage.c(counterGroup.n(),
						counterGroup.o());
				
				label.c(counterGroup.n(), counterGroup.o());
				label.c(h * 0.01f);
			}
		});
		
		unit.s();
		
		unit.a(i.disabled);
	}
	
	public static final void showBlockOverlay(final LevelNode unit) {
		
		// Same reuse rule as the freeze overlay, but this one is keyed on "block-ui" and
		// "block-label".
		com.badlogic.gdx.g.a.e existingUi = (com.badlogic.gdx.g.a.e)unit.b("block-ui");
		
		if (existingUi != null) {
			c_2 blockLabel = (c_2)existingUi.b("block-label");
			// The CharSequence overload sets the label text
			blockLabel.a((CharSequence) (unit.getBlockTurns() + ""));
			return;
		}
		
		final b_2 background = PiratesGame.instance.getAtlases().getImage("animation", "block-background");

		// The background is added straight to the unit under the name "water", ahead of the block
		// UI group.
		background.a("water");
		
		unit.b(background);
		
		final com.badlogic.gdx.g.a.e blockUi = new com.badlogic.gdx.g.a.e();

		blockUi.a("block-ui");

		final AnimatedImage icon = AnimatedImage.createBlock();
		
		blockUi.b(icon);
		
		final com.badlogic.gdx.g.a.e counterGroup = new com.badlogic.gdx.g.a.e();

		blockUi.b(counterGroup);

		final b_2 counterImage = PiratesGame.instance.getAtlases()
				.getImage("animation", "powerup-counter");

		counterGroup.b(counterImage);

		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 bp = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();

		bp.m_2 = new com.badlogic.gdx.graphics.b_2(0, 0, 0, 0.4f);
		bp.a = Const.width / 23;
		bp.g = 1;
		bp.h = com.badlogic.gdx.graphics.b_2.a("6e4215");

		com.badlogic.gdx.graphics.g2d.c_2 alphaFont = PiratesGame.instance.getFonts().createCustomFont(
				"bold-numbers", "0123456789", bp);

		final c_2 label = new c_2("3",
				new c_2.a_2(alphaFont, com.badlogic.gdx.graphics.b_2.a("ffedd9")));

		label.e(1);

		label.a("block-label");

		counterGroup.b(label);
		
		unit.b(blockUi);
		
		unit.addChild(new LevelNode.Placeable() {			
			@Override
			public void place(float w, float h) {

				blockUi.c(w, h);

				icon.c(w * 1.15f, h * 1.15f);
				icon.c(h * 0.1f);
				icon.b(-w * 0.1f);
				
				// The background uses the same 1.04 scale and offset as the water and fog tiles,
				// so it covers the same area.
				background.c(w * 1.04f, h * 1.04f);
				background.c(1);
				background.a(w / 2f, h / 2f, 1);
				
				background.c(h * 0.015f);
				
				counterGroup.c(w * 0.32f, h * 0.32f);
				counterGroup.c(h * 0.05f);

				counterImage.c(counterGroup.n(),
						counterGroup.o());
				
				label.c(counterGroup.n(), counterGroup.o());
				label.c(h * 0.01f);
			}
		});
		
		unit.s();
		
		unit.a(i.disabled);
	}
}
