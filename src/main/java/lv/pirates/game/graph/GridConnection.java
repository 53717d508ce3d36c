/*
 * An edge between two grid nodes for libGDX AI pathfinding. Its cost is the MoveMath distance
 * between the nodes' coordinates, worked out anew on each call.
 */
package lv.pirates.game.graph;

import com.badlogic.gdx.ai.pfa.Connection;

import lv.pirates.game.ai.strategy.MoveMath;

public class GridConnection implements Connection<GridNode>{

	protected GridNode fromNode;
	protected GridNode toNode;

	public GridConnection(GridNode fromNode, GridNode toNode){
		this.fromNode = fromNode;
		this.toNode = toNode;

	}

	@Override
	public float getCost(){
		return MoveMath.distance(fromNode.x, fromNode.y, toNode.x, toNode.y);
	}

	@Override
	public GridNode getFromNode(){
		return fromNode;
	}

	@Override
	public GridNode getToNode(){
		return toNode;
	}
}
