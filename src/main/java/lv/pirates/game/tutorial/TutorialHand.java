package lv.pirates.game.tutorial;

import com.badlogic.gdx.g.a.a.j;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board2.Board;

public class TutorialHand extends Group
{
    /**
     * Sized from the screen width: a width of 1000 gives a 180 by 252 hand.
     */
    public static final float handWidth = ScreenConfig.width * 0.18f;
    public static final float handHeight = handWidth * 1.4f;
    
    private HintPath path;
    private HintStep currentStep;
    
    private float timer;
    private boolean dirty;  
    
    private Board board;
    
    public TutorialHand(Board board)
    {        
        this.board = board;
        
        c(handWidth, handHeight);
        setTouchable(Touchable.disabled);
        
        z().L = 0f;
        
        createHand();
        
        board.b(this);
        
        a("decor-finger");
    }
    
    private void createHand()
    {
        Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", "hint-finger");
        image.c(n(), o());
        
        b(image);
    }
    
    public void moveToCell(int row, int col)
    {
        a(cellX(col), cellY(row));
    }

    /**
     * Cell centre minus 0.35 of n(); cellY subtracts the whole of o().
     */
    private float cellX(int col)
    {
        return board.getColumnX(col) + board.getCellSize() / 2f + -0.35f * n();
    }

    private float cellY(int row)
    {
        return board.getRowY(row) + board.getCellSize() / 2f + -1f * o();        
    }
    
    public void setPath(HintPath path)
    {
        this.path = path;
    }
    
    public void playStep(int fromRow, int fromCol, int toRow, int toCol)
    {
        c();
        // Starts from the same coordinates as the sequence's first action, so both agree on where
        // the step begins.
        moveToCell(fromRow, fromCol);
        
        z().L = 0f;
        
        SequenceAction sequence = Actions.b();
        sequence.addAction(Actions.a(cellX(fromCol), cellY(fromRow)));
        sequence.addAction(Actions.c(0.3f));
        sequence.addAction(Actions.a(cellX(toCol), cellY(toRow), stepDuration(fromRow, fromCol, toRow, toCol)));
        sequence.addAction(Actions.d(0.5f));
        sequence.addAction(Actions.b(0.5f));
        sequence.addAction(Actions.d(2f));
        
        j playback = Actions.b(sequence);
        
        a(Actions.a(Actions.d(2f), playback));
    }
    
    // Move duration grows with the distance, relative to half the screen width
    private float stepDuration(int fromRow, int fromCol, int toRow, int toCol)
    {
        // Example: with a screen width of 1000, a 250 unit move takes 0.5 seconds.
        return k.a
            (
                cellX(fromCol), cellY(fromRow), 
                cellX(toCol), cellY(toRow)
            )
            /
            (ScreenConfig.width/2f);
    }

    @Override
    public void a(Batch batch, float parent_a)
    {        
        if(board.getState().isActive())
            super.a(batch, parent_a);
    }

    @Override
    public void a(float delta)
    {
        // The timer, hint check and child actions all stand still while the board is inactive, so
        // a paused hint resumes where it left off.
        if(board.getState().isActive())
        {        
            timer += delta;

            // Re-check the hint path twice a second
            if(timer >= 0.5f)
            {
                timer = 0f;

                a(PiratesGame.instance.getAppConfig().isHintEnabled());

                refresh();
            }

            super.a(delta);
        }
    }
    
    public void refresh()
    {
        if(path != null)
        {
            HintStep step = path.peek();
            
            // Steps are compared by reference, so only a different step object from the path
            // restarts the animation.
            if(currentStep != step)
            {
                currentStep = step;
                
                dirty = true;
            }
                
            // The flag keeps the half-second re-check from restarting an animation that is already
            // playing.
            if(dirty)
            {
                // Once the path is empty, the hand is reset after a short delay instead of
                // replaying a step.
                if(currentStep == null)
                {
                    a(Actions.a
                        (
                            Actions.d(0.5f),
                            Actions.b(0.1f),
                            Actions.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    c();
                                    z().L = 0f;
                                }
                            })
                        ));
                }
                else
                {
                    playStep(currentStep.fromRow, currentStep.fromCol, currentStep.toRow, currentStep.toCol);
                }
                
                dirty = false;
            }
        }
    }    
}
