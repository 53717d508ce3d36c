/*
 * A* estimate between grid nodes, using MoveMath's weighted distance between their coordinates.
 */
package lv.pirates.game.graph;

import com.badlogic.gdx.ai.pfa.Heuristic;

import lv.pirates.game.ai.strategy.MoveMath;

public class GridHeuristic implements Heuristic<GridNode>{

	@Override
	public float estimate(GridNode startNode, GridNode endNode){
		return MoveMath.weightedDistance(startNode.x, startNode.y, endNode.x, endNode.y);
	}
}
