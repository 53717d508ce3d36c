package lv.pirates.game.board2;

import com.badlogic.gdx.g.a.e;

import java.util.Comparator;

import lv.pirates.game.level.widget.LevelNode;

/**
 * Orders the z-index of its children by position and keeps a highlighted
 * level node above all others.
 *
 */
public class WorldGroup extends e {
	
	private ByYComparator board = new ByYComparator();
	private Comparator<com.badlogic.gdx.g.a.b_2> sortComparator = new ByXComparator();
	
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		// Layering is redone before every draw, so children that moved since the last frame are
		// reordered before they are drawn.
		updateLayering();
		
		super.a(batch, parentAlpha);
	}
	
	private void updateLayering() {
		LevelNode highlighted = null;
		com.badlogic.gdx.utils.a_2 children = J();
		// Two sorts run back to back and the second sets the final order. The first affects only
		// ties, and only if the sort keeps equal elements in place.
		children.a(board);
		children.a(sortComparator);
		for (int i = 0; i < children.b; i++) {
			com.badlogic.gdx.g.a.b_2 child = (com.badlogic.gdx.g.a.b_2) children.a(i);
			child.d(i);
			if (child instanceof LevelNode && ((LevelNode) child).isHighlighted()) {
				highlighted = (LevelNode) child;
			}
		}
		
		if (highlighted != null) {
			// children.b + 1 is beyond every index given in the loop, so the last highlighted
			// child found ends up above the rest.
			highlighted.d(children.b + 1);
		}
	}
	
	class ByXComparator implements Comparator {
		@Override
		public int compare(Object a, Object b) {
			return compareActors((com.badlogic.gdx.g.a.b_2) a, (com.badlogic.gdx.g.a.b_2) b);
		}
		
		public int compareActors(com.badlogic.gdx.g.a.b_2 a, com.badlogic.gdx.g.a.b_2 b) {
			// Descending order. The float difference is truncated, so values less than 1 apart
			// compare equal, e.g. 3.7 and 3.2 give 0.
			return (int) (b.l() - a.l());
		}
	}
	
	class ByYComparator implements Comparator {
		@Override
		public int compare(Object a, Object b) {
			return compareActors((com.badlogic.gdx.g.a.b_2) a, (com.badlogic.gdx.g.a.b_2) b);
		}
		
		public int compareActors(com.badlogic.gdx.g.a.b_2 a, com.badlogic.gdx.g.a.b_2 b) {
			return (int) (b.m() - a.m());
		}
	}
	
}
