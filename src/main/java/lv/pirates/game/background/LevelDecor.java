/*
 * Builds the level screen's decorative backdrop inside a given group from images of the
 * "new-level-screen" atlas. decorate adds two single islands, then three bands of elements, then
 * three bands of islands with a randomly chosen cloud each. Band i is shifted up by i times
 * rowSpacing parent widths, and the group is then grown to its highest image. Every size and
 * position is scaled by the group's width, so that width has to be set before decorate runs.
 * Children draw in the order they are added, so the islands and clouds from the second loop sit
 * above all the elements from the first.
 */
package lv.pirates.game.background;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.TextUtil;

public class LevelDecor
{
    /**
     * Vertical gap between bands, in parent widths; with 3.4 the third band (i = 2) is shifted by
     * 6.8, which puts decor-element-7 at 3.2 + 6.8 = 10.0.
     */
    public static float rowSpacing = 3.4f;
    
    public static void decorate(Group parent)
    {
        int i;
        
        addIsland2(parent);
        // Island 4 sits at 11 parent widths, above the third band's highest element at 10.0.
        addIsland4(parent);
        
        for(i = 0; i < 3; i++)
        {
            addElement2(parent, i);
            addElement3(parent, i);
            addElement1(parent, i);
            
            addElement5(parent, i);
            
            addElement6(parent, i);
            addElement7(parent, i);
        }
        
        // Runs after the element loop so these islands and clouds draw on top of every element.
        for(i = 0; i < 3; i++)
        {
            addIsland1WithClouds(parent, i);
            addIsland3WithClouds(parent, i);
            addIsland5WithClouds(parent, i);
        }
        
        // Runs last so that every image added above is counted in the height.
        fitHeight(parent);
    }
    
    // Grows the parent so it reaches the top of its highest child
    private static void fitHeight(Group parent)
    {
        // Starts from the parent's current getHeight(), so the parent never shrinks.
        float maxY = parent.getHeight(), top;
        
        for(Actor actor : parent.getChildren())
        {
            top = actor.getTop();
            
            if(top > maxY)
                maxY = top;
        }
        
        parent.setHeight(maxY);
    }
    
    private static void addIsland2(Group parent)
    {
        alignRight(addDecor(parent, "decor-island-2", 0f, 0f));
    }
    
    private static void addElement2(Group parent, int i)
    {
        addDecor(parent, "decor-element-2", 0.05f, 0.2f + i * rowSpacing);
    }
    
    private static void addIsland1WithClouds(Group parent, int i)
    {
        addDecor(parent, "decor-island-1", 0f, 0.6f + i * rowSpacing);
        
        // The cloud name comes from TextUtil.pickRandom over these choices, once for each band.
        addDecor(parent, 
            TextUtil.pickRandom
            (
                "decor-cloud-3",
                "decor-cloud-4",
                "decor-cloud-5",
                "decor-cloud-6"
            ), 0f, 0.9f + i * rowSpacing);
    }
    
    private static void addElement3(Group parent, int i)
    {
        addDecor(parent, "decor-element-3", 0.55f, 0.6f + i * rowSpacing);
    }
    
    private static void addElement1(Group parent, int i)
    {
        addDecor(parent, "decor-element-1", 0.02f, 1.35f + i * rowSpacing);
    }
    
    private static void addIsland3WithClouds(Group parent, int i)
    {
        // For right-aligned images the x of 0 passed to addDecor is replaced, so only y matters.
        alignRight(addDecor(parent, "decor-island-3", 0f, 1.4f + i * rowSpacing));
        
        alignRight(addDecor(parent, 
            TextUtil.pickRandom
            (
                "decor-cloud-1",
                "decor-cloud-2",
                "decor-cloud-3",
                "decor-cloud-4",
                "decor-cloud-5"
            ), 0f, 1.7f + i * rowSpacing));
    }
    
    private static void addElement5(Group parent, int i)
    {
        addDecor(parent, "decor-element-5", 0.02f, 1.9f + i * rowSpacing);
    }
    
    private static void addElement6(Group parent, int i)
    {
        alignRight(addDecor(parent, "decor-element-6", 0f, 2.2f + i * rowSpacing));
    }
    
    private static void addIsland5WithClouds(Group parent, int i)
    {
        addDecor(parent, "decor-island-5", 0f, 2.3f + i * rowSpacing);
        
        addDecor(parent, 
            TextUtil.pickRandom
            (
                "decor-cloud-1",
                "decor-cloud-2",
                "decor-cloud-3",
                "decor-cloud-4",
                "decor-cloud-5"
            ), 0f, 2.6f + i * rowSpacing);
    }
    
    private static void addElement7(Group parent, int i)
    {
        addDecor(parent, "decor-element-7", 0.02f, 3.2f + i * rowSpacing);
    }
    
    private static void addIsland4(Group parent)
    {
        alignRight(addDecor(parent, "decor-island-4", 0f, 11f));
    }
    
    // Sizes and places the image in units of the parent's width, relative to a 1080 wide layout
    private static Image addDecor(final Group parent, final String name, final float x, final float y)
    {
        // The region is read only for its source pixel size; the shown Image comes from getImage
        // with the same atlas and name.
        TextureRegion region = PiratesGame.instance.getAtlases().getRegion("new-level-screen", name);
        // Region sizes are scaled against 1080: a value of 540 from getRegionWidth() gives mw 0.5, so with
        // parentUnit 720 the image gets 360, and an x of 0.05 places it at 36.
        float width = 1080f, height = 1080f;
        
        float parentUnit = parent.getWidth();
        
        float mw = region.getRegionWidth()/width, mh = region.getRegionHeight()/height;
        
        Image image = PiratesGame.instance.getAtlases().getImage("new-level-screen", name);
        image.setSize(mw * parentUnit, mh * parentUnit);
        image.setPosition(parentUnit * x, parentUnit * y);
        
        // The size already follows the region's ratio, so fit fills the whole box.
        image.setScaling(Scaling.fit);
        parent.addActor(image);
        
        // Taps go past the decorations to the actors beneath them.
        image.setTouchable(Touchable.disabled);
        
        return image;
    }
    
    private static void alignRight(Actor image)
    {
        // Needs the image already added to a parent, as addDecor does; it puts the right edge on
        // the parent's right edge, e.g. parent 720 and image 360 give x 360.
        image.setX(image.getParent().getWidth() - image.getWidth());
    }
}
