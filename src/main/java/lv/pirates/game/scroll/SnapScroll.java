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
        snapSize = Gdx.graphics.a();
        timer = 0.0f;
        swishing = false;
        scrollPane = new ScrollPane(null);
        scrollPane.s(0.5f);
        scrollPane.d(false);
        scrollPane.c(false, false);
        b(scrollPane);
        setVertical(false);
    }
    
    public void setVertical(final boolean vertical){
        this.vertical = vertical;
        if(vertical){
            scrollPane.b(true, false);
        }
        else{
            scrollPane.b(false, true);
        }
    }
    
    public void setContent(final Actor content){
        scrollPane.d(content);
    }
    
    public void setSnapSize(final float snapSize){
        this.snapSize = snapSize;
    }
    
    @Override
    public void a(final float delta){
        timer += delta;
        // Snapping is checked every 0.02 seconds rather than every frame.
        if(timer >= 0.02f){
            timer = 0.0f;
            snap();
        }
        // Play the sound once per drag
        if(scrollPane.aa()){
            // Plays only on the first frame that aa() is true; the flag resets once it turns
            // false.
            if(!swishing){
                PiratesGame.instance.getSounds().play("swish");
            }
            swishing = true;
        }
        else{
            swishing = false;
        }
        super.a(delta);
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
        // Snaps only when aa() is false, the offset is at least 6 units and ab() is within 5
        // either way; smaller offsets stay where they are.
        if(!scrollPane.aa() && Math.abs(snapX - scrollPane.T()) >= 6.0f && Math.abs(scrollPane.ab()) <= 5.0f){
            scrollPane.o(snapX);
        }
    }
    
    // Rounds the scroll position to the nearest multiple of the snap size
    private float nearestSnapX(){
        final float scrollX = scrollPane.T();
        final float progress = scrollX / snapSize * 10.0f;
        final int mul = (int)(scrollX / snapSize);
        // Example: snapSize 300 and scroll 760 give progress 25.3, mul 2 and a last digit of 5, so
        // it snaps to 900; scroll 700 snaps to 600. Negative positions always round toward zero.
        final int mul2 = ((int)progress % 10 >= 5) ? 1 : 0;
        final float snapX = (mul + mul2) * snapSize;
        return snapX;
    }
    
    private void snapVertical(){
        final float snapY = nearestSnapY();
        if(!scrollPane.aa() && Math.abs(snapY - scrollPane.U()) >= 6.0f && Math.abs(scrollPane.ac()) <= 0.0f){
            scrollPane.o(snapY);
        }
    }
    
    private float nearestSnapY(){
        final float scrollY = scrollPane.U();
        final float progress = scrollY / snapSize * 10.0f;
        final int mul = (int)(scrollY / snapSize);
        final int mul2 = ((int)progress % 10 >= 5) ? 1 : 0;
        final float snapY = (mul + mul2) * snapSize;
        return snapY;
    }
    
    @Override
    public void c(final float width, final float height){
        super.c(width, height);
        scrollPane.c(width, height);
    }
}
