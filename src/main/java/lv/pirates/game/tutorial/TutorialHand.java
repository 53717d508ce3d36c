/*
 * Shows a hint finger on the board that loops an animation from the current tutorial step's start
 * cell to its end cell. Every half second while the game is running, act shows or hides it by the
 * hints setting and calls refresh, which reads the head of the HintPath. When that head changes,
 * refresh replays playStep for the new step, or fades the finger out if the path is empty. The
 * caller owns the path: it must setPath and drop finished steps with removeFirst for the finger to
 * move on. Once the game result is no longer GAME_RUNNING, the finger neither draws nor advances
 * its actions.
 */
package lv.pirates.game.tutorial;

import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.battle.GameResult;
import lv.pirates.game.board.Board;

public class TutorialHand extends Group
{
    /**
     * Sized from the screen width, with height 1.4 times the width; a width of 1080 gives 194.4 by
     * 272.16.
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
        
        setSize(handWidth, handHeight);
        setTouchable(Touchable.disabled);
        
        // Starts fully transparent; playStep fades it in.
        getColor().a = 0f;
        
        createHand();
        
        // Added to the board so its position uses the same space as board.cellX and cellY.
        board.addActor(this);
        
        setName("decor-finger");
    }
    
    private void createHand()
    {
        Image image = PiratesGame.instance.getAtlases().getImage("new-game-screen", "hint-finger");
        image.setSize(getWidth(), getHeight());
        
        addActor(image);
    }
    
    public void moveToCell(int row, int col)
    {
        setPosition(cellX(col), cellY(row));
    }

    /**
     * Cell centre minus 0.35 of getWidth(); cellY subtracts the whole of getHeight().
     */
    private float cellX(int col)
    {
        return board.cellX(col) + board.getCellSize() / 2f + -0.35f * getWidth();
    }

    private float cellY(int row)
    {
        return board.cellY(row) + board.getCellSize() / 2f + -1f * getHeight();        
    }
    
    public void setPath(HintPath path)
    {
        this.path = path;
    }
    
    public void playStep(int fromRow, int fromCol, int toRow, int toCol)
    {
        // Drops any earlier loop or fade so only one animation drives the finger.
        clearActions();
        moveToCell(fromRow, fromCol);
        
        getColor().a = 0f;
        
        SequenceAction sequence = Actions.sequence();
        // Jumps back to the start cell at the head of each pass, since the previous pass ended on
        // the end cell.
        sequence.addAction(Actions.moveTo(cellX(fromCol), cellY(fromRow)));
        sequence.addAction(Actions.fadeIn(0.3f));
        sequence.addAction(Actions.moveTo(cellX(toCol), cellY(toRow), stepDuration(fromRow, fromCol, toRow, toCol)));
        sequence.addAction(Actions.delay(0.5f));
        sequence.addAction(Actions.fadeOut(0.5f));
        sequence.addAction(Actions.delay(2f));
        
        RepeatAction playback = Actions.forever(sequence);
        
        // The loop starts after a 2 second wait; each pass then lasts 0.3 + 0.5 + 0.5 + 2 = 3.3
        // seconds plus the move time.
        addAction(Actions.sequence(Actions.delay(2f), playback));
    }
    
    // Move duration grows with the distance, relative to half the screen width
    private float stepDuration(int fromRow, int fromCol, int toRow, int toCol)
    {
        // Both points carry the same offsets, so only the board cell distance counts: cells 120
        // apart on a screen 1080 wide give 120 / 540 ≈ 0.22 seconds.
        return Vector2.dst
            (
                cellX(fromCol), cellY(fromRow), 
                cellX(toCol), cellY(toRow)
            )
            /
            (ScreenConfig.width/2f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {        
        if(board.getModel().evaluateResult() == GameResult.GAME_RUNNING)
            super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta)
    {
        // While the result is not running, neither the timer nor the actions advance, so an
        // animation halts where it is.
        if(board.getModel().evaluateResult() == GameResult.GAME_RUNNING)
        {        
            timer += delta;

            // Re-check the hint path twice a second
            if(timer >= 0.5f)
            {
                timer = 0f;

                // Turning hints off only hides the finger; refresh and its actions keep running.
                setVisible(PiratesGame.instance.getAppConfig().isHintsEnabled());

                refresh();
            }

            super.act(delta);
        }
    }
    
    public void refresh()
    {
        // Without a path set, refresh does nothing.
        if(path != null)
        {
            HintStep step = path.peek();
            
            // Compared by identity: after removeFirst, peek returns the next step object or null,
            // and either change triggers a replay or a fade.
            if(currentStep != step)
            {
                currentStep = step;
                
                dirty = true;
            }
                
            if(dirty)
            {
                if(currentStep == null)
                {
                    // With no step left, the finger fades out after 0.5 seconds.
                    addAction(Actions.sequence
                        (
                            Actions.delay(0.5f),
                            Actions.fadeOut(0.1f),
                            Actions.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Clears every action, this fade sequence included, and leaves
                                    // the finger transparent until a later step replays.
                                    clearActions();
                                    getColor().a = 0f;
                                }
                            })
                        ));
                }
                else
                {
                    playStep(currentStep.fromRow, currentStep.fromCol, currentStep.toRow, currentStep.toCol);
                }
                
                // Reset so the same step is not restarted on the next poll.
                dirty = false;
            }
        }
    }    
}
