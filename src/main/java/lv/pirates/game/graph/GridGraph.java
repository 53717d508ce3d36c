/*
 * Presents the board to libGDX AI as an indexed graph. Connections come from the board's free
 * water neighbours at the time they are asked for. Nodes are created lazily, one per coordinate,
 * cached under an "x:y" key and numbered in the order they are created.
 */
package lv.pirates.game.graph;

import com.badlogic.gdx.ai.pfa.Connection;
import com.badlogic.gdx.ai.pfa.indexed.IndexedGraph;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.board.BoardLogic;

public class GridGraph implements IndexedGraph<GridNode>{

	private int nextIndex = 0;

	private BoardLogic board;

	private Map<String, GridNode> nodes;

	public GridGraph(BoardLogic board){
		this.board = board;
		nodes = new HashMap<String, GridNode>();
	}

	@Override
	public Array<Connection<GridNode>> getConnections(GridNode node){
		Array<Connection<GridNode>> list = new Array<Connection<GridNode>>();
		
		
		Array<int[]> neighbors = board.getNeighbors(node.x, node.y);
		
		for(int[] neighbor: neighbors){
			GridNode to = getNode(neighbor[0], neighbor[1]);
			list.add(new GridConnection(node, to));
		}

		return list;
	}

	@Override
	public int getIndex(GridNode n){
		return n.getIndex();
	}

	@Override
	public int getNodeCount(){
		// Every board cell, so a finder built before any node exists still has room for each index.
		return board.getWidth() * board.getHeight();
	}
	
	/**
	 * The same coordinates always return the same node, so its index stays stable. Indices count
	 * up from 0 in the order cells are first requested, and they stay below width*height while
	 * only board coordinates are asked for.
	 */
	public GridNode getNode(int x, int y){
		
		String key = x+":"+y;
		GridNode node;
		
		if (nodes.containsKey(key)) {
			node = nodes.get(key);
		}else{
			node = new GridNode(x, y, nextIndex);
			nextIndex++;
			nodes.put(key, node);
		}
		
		return node;
	}

}
