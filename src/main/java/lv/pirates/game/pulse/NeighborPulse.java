/*
 * Builds a one-shot scene2d action that makes the cells around a board piece bounce. The
 * constructor finds the piece's row and column from its centre and visits the eight surrounding
 * cells. For each cell in bounds it queues a scale pulse on the piece there if that piece is a
 * GameUnit without a symbol, or on the board tile otherwise. All pulses run side by side as parts
 * of this ParallelAction, so they start together and differ only by their random hold time.
 */
package lv.pirates.game.pulse;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.world.unit.GameUnit;

public class NeighborPulse extends ParallelAction
{
    /**
     * Row and column offsets for the eight surrounding cells, going round the centre; the centre
     * cell itself is not listed.
     */
    public static final int neighborOffsets[][] = new int[][]
        {
            {-1, -1}, {0, -1}, {1, -1},
            {1, 0}, {1, 1},
            {0, 1}, {-1, 1},
            {-1, 0},
        };
    
    
    public NeighborPulse(BoardPiece node, Board board)
    {        
        // Runs alongside the pulses, so the whole action lasts at least 0.5 seconds even when no
        // neighbor is in bounds.
        addAction(Actions.delay(0.5f));
        
        for(Actor actor : collectNeighbors(node, board))
            addAction(buildPulse(actor));
    }
    
    // Briefly scales the actor up and back after a random delay
    private Action buildPulse(Actor actor)
    {
        SequenceAction sequence = Actions.sequence();        
        
        if(this instanceof ParallelAction)
            sequence.addAction(Actions.delay(0.6f));
        
        // The start scale is read when the action is built; the peak (1.1 times it) and the return
        // both use this value.
        float scaleX = actor.getScaleX(), scaleY = actor.getScaleY();
        
        Action scale = Actions.scaleTo(scaleX * 1.1f, scaleY * 1.1f, 0.1f);
        scale.setActor(actor);
        // setTarget makes the scale act on the neighbor; when the outer action is later given an
        // actor, Action.setActor leaves an already set target in place.
        scale.setTarget(actor);
        
        sequence.addAction(scale); 
        // The hold is 0.2 to 0.6 seconds, so one pulse takes 0.6 + 0.1 + hold + 0.3, between 1.2
        // and 1.6 seconds.
        sequence.addAction(Actions.delay(MathUtils.random(1f, 3f) * 0.2f));
        
        scale = Actions.scaleTo(scaleX, scaleY, 0.3f);
        scale.setActor(actor);
        scale.setTarget(actor);
        
        sequence.addAction(scale);
        
        return sequence;
    }
    
    private Array<Actor> collectNeighbors(BoardPiece node, Board board)
    {
        Array<Actor> actors = new Array<>();
        
        int row = board.rowAt(node.getY(Align.center)), 
            col = board.colAt(node.getX(Align.center)), 
            neighborRow, 
            neighborCol;
        
        BoardPiece child;        
        
        for(int []offset : neighborOffsets)
        {
            neighborRow = row + offset[0];
            neighborCol = col + offset[1];
            
            // Cells off the board add nothing, so a corner piece pulses just three neighbors.
            if(board.inBounds(neighborRow, neighborCol))
            {
                child = board.pieceAt(neighborRow, neighborCol);
                
                // When the cell's piece is not pulsable, or is the node itself, the tile of that
                // cell pulses instead.
                if(isPulsable(child) && child != node)
                    actors.add(child);
                else
                    actors.add(board.tileAt(neighborRow, neighborCol));
            }
        }
        
        return actors;
    }
    
    private boolean isPulsable(BoardPiece node)
    {
        return !Board.hasSymbol(node) && node != null && node instanceof GameUnit;
    }
}
