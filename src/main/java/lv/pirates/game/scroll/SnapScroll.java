package lv.pirates.game.scroll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import lv.pirates.game.PiratesGame;

public class SnapScroll extends Group
{
    private ScrollPane scrollPane;
    private boolean vertical;
    private float snapSize;
    private float timer;
    private boolean swishing;
    
    public SnapScroll(){
        snapSize = Gdx.graphics.getWidth();
        timer = 0.0f;
        swishing = false;
        scrollPane = new ScrollPane(null);
        scrollPane.setFlingTime(0.5f);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setOverscroll(false, false);
        addActor(scrollPane);
        setVertical(false);
    }
    
    public void setVertical(final boolean vertical){
        this.vertical = vertical;
        if(vertical){
            scrollPane.setScrollingDisabled(true, false);
        }
        else{
            scrollPane.setScrollingDisabled(false, true);
        }
    }
    
    public void setContent(final Actor content){
        scrollPane.setActor(content);
    }
    
    public void setSnapSize(final float snapSize){
        this.snapSize = snapSize;
    }
    
    @Override
    public void act(final float delta){
        timer += delta;
        // Snapping is checked every 0.02 seconds rather than every frame.
        if(timer >= 0.02f){
            timer = 0.0f;
            snap();
        }
        // Play the sound once per drag
        if(scrollPane.isPanning()){
            // Plays only on the first frame that isPanning() is true; the flag resets once it turns
            // false.
            if(!swishing){
                PiratesGame.instance.getSounds().play("swish");
            }
            swishing = true;
        }
        else{
            swishing = false;
        }
        super.act(delta);
    }
    
    private void snap(){
        if(vertical){
            snapVertical();
        }
        else{
            snapHorizontal();
        }
    }
    
    private void snapHorizontal(){
        final float snapX = nearestSnapX();
        // Snaps only when isPanning() is false, the offset is at least 6 units and getVelocityX() is within 5
        // either way; smaller offsets stay where they are.
        if(!scrollPane.isPanning() && Math.abs(snapX - scrollPane.getScrollX()) >= 6.0f && Math.abs(scrollPane.getVelocityX()) <= 5.0f){
            scrollPane.setScrollX(snapX);
        }
    }
    
    // Rounds the scroll position to the nearest multiple of the snap size
    private float nearestSnapX(){
        final float scrollX = scrollPane.getScrollX();
        final float progress = scrollX / snapSize * 10.0f;
        final int snaps = (int)(scrollX / snapSize);
        // Example: snapSize 300 and scroll 760 give progress 25.3, snaps 2 and a last digit of 5, so
        // it snaps to 900; scroll 700 snaps to 600. Negative positions always round toward zero.
        final int roundUp = ((int)progress % 10 >= 5) ? 1 : 0;
        return (snaps + roundUp) * snapSize;
    }
    
    private void snapVertical(){
        final float snapY = nearestSnapY();
        if(!scrollPane.isPanning() && Math.abs(snapY - scrollPane.getScrollY()) >= 6.0f && Math.abs(scrollPane.getVelocityY()) <= 0.0f){
            scrollPane.setScrollY(snapY);
        }
    }
    
    private float nearestSnapY(){
        final float scrollY = scrollPane.getScrollY();
        final float progress = scrollY / snapSize * 10.0f;
        final int snaps = (int)(scrollY / snapSize);
        final int roundUp = ((int)progress % 10 >= 5) ? 1 : 0;
        return (snaps + roundUp) * snapSize;
    }
    
    @Override
    public void setSize(final float width, final float height){
        super.setSize(width, height);
        scrollPane.setSize(width, height);
    }
}
