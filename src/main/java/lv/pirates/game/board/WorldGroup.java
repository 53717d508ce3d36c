package lv.pirates.game.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import lv.pirates.game.level.widget.BoardPiece;

/**
 * Orders the z-index of its children by position and keeps a highlighted
 * board piece above all others.
 *
 */
public class WorldGroup extends Group {
	
	private ByYComparator byY = new ByYComparator();
	private Comparator<Actor> byX = new ByXComparator();
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Layering is redone before every draw, so children that moved since the last frame are
		// reordered before they are drawn.
		updateLayering();
		
		super.draw(batch, parentAlpha);
	}
	
	private void updateLayering() {
		BoardPiece highlighted = null;
		Array children = getChildren();
		// Two sorts run back to back and the second sets the final order. The first affects only
		// ties, and only if the sort keeps equal elements in place.
		children.sort(byY);
		children.sort(byX);
		for (int i = 0; i < children.size; i++) {
			Actor child = (Actor) children.get(i);
			child.setZIndex(i);
			if (child instanceof BoardPiece && ((BoardPiece) child).isHighlighted()) {
				highlighted = (BoardPiece) child;
			}
		}
		
		if (highlighted != null) {
			// children.size + 1 is beyond every index given in the loop, so the last highlighted
			// child found ends up above the rest.
			highlighted.setZIndex(children.size + 1);
		}
	}
	
	class ByXComparator implements Comparator {
		@Override
		public int compare(Object a, Object b) {
			return compareActors((Actor) a, (Actor) b);
		}
		
		public int compareActors(Actor a, Actor b) {
			// Descending order.
			return Float.compare(b.getX(), a.getX());
		}
	}
	
	class ByYComparator implements Comparator {
		@Override
		public int compare(Object a, Object b) {
			return compareActors((Actor) a, (Actor) b);
		}
		
		public int compareActors(Actor a, Actor b) {
			return Float.compare(b.getY(), a.getY());
		}
	}
	
}
