/*
 * Builds identical 32-unit fleets for both sides: one flag and one cruiser, three each of patrol
 * boats, minesweepers, mines and power-4 battleships, two each of powers 5 to 9, four each of
 * powers 2 and 3.
 */
package lv.pirates.game.fleet;

import lv.pirates.game.battle.Side;

public class DefaultFleet extends Fleet
{
	@Override
	protected void setupFigures()
	{
		for (Side side : new Side[]{Side.YOU, Side.OPPONENT})
		{
			this.createFlag(side);

			for (int i = 0; i < 2; i++)
				for (int fightPower = 5; fightPower <= 9; fightPower++)
					this.createPowerFigure(side, fightPower);

			for (int i = 0; i < 3; i++)
			{
				this.createPatrolBoat(side);
				this.createMinesweeper(side);
				this.createMine(side);
				this.createPowerFigure(side, 4);
			}

			for (int i = 0; i < 4; i++)
				for (int fightPower = 2; fightPower <= 3; fightPower++)
					this.createPowerFigure(side, fightPower);

			this.createCruiser(side);
		}
	}
}
