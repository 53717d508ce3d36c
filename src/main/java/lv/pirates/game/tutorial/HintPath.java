/*
 * Keeps the queue of moves a tutorial expects the player to make, in order. forLevel builds the
 * queue for a level, matches compares a move with the head, removeFirst drops the head once it is
 * done, and peek lets a viewer show the current head.
 */
package lv.pirates.game.tutorial;

import com.badlogic.gdx.utils.Array;

import lv.pirates.game.level.LevelDefinition;

public class HintPath
{
    private Array<HintStep> steps = new Array<>();
    
    
    /**
     * Appends one move and returns the path, so forLevel can chain pushes.
     */
    private HintPath push(int fromRow, int fromCol, int toRow, int toCol)
    {
        HintStep step = new HintStep();
        step.fromRow = fromRow;
        step.fromCol = fromCol;
        step.toRow = toRow;
        step.toCol = toCol;
        
        steps.add(step);
        
        return this;
    }
    
    public static HintPath forLevel(LevelDefinition level)
    {
        HintPath path;
        
        switch(level.getNumber())
        {
            // Level 1 asks for a move in column 2 from row 1 to row 2, then from row 2 to row 3.
            case 1:
                path = new HintPath()            
                    .push(1, 2, 2, 2)
                    .push(2, 2, 3, 2);
                
                break;
                
            // Any other level gets an empty path, which matches every move and peeks null.
            default:
                path = new HintPath();
                break;
        }
              
        return path;
    }
    
    // An empty path accepts any move
    public boolean matches(int fromRow, int fromCol, int toRow, int toCol)
    {
        if(steps.size == 0)
            return true;
        
        HintStep step = steps.first();
        
        return 
            step.fromRow == fromRow &&
            step.fromCol == fromCol &&
            step.toRow == toRow &&
            step.toCol == toCol;
    }
    
    public void removeFirst()
    {
        if(steps.size > 0)
            steps.removeIndex(0);
    }
    
    public HintStep peek()
    {
        return steps.size == 0 ? null : steps.first();
    }

}
