package com.landalin.utils;

import android.graphics.Canvas;

import com.landalin.objects.BackCard;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of cards that moves as one. The row's middle, halfway between the first and last card
 * centres, stays between the limits; a move that would pass one stops there and sets isLimit.
 */
public class CardSelector {
	public float zero_cx, maxOffset;
	public boolean isLimit;
	float cx, cy;
	int width, height;
	float leftLimit, rightLimit;
	List<BackCard> cards = new ArrayList<BackCard>();

	public CardSelector(float cx, float cy, int width, int height){
		this.cx = cx;
		this.cy = cy;
		this.width = width;
		this.height = height;
	}

	public void Add(BackCard card){
		cards.add(card);
	}

	public BackCard Get(int index){
		return cards.get(index);
	}

	public void setLimits(float leftLimit, float rightLimit){
		this.leftLimit = leftLimit;
		this.rightLimit = rightLimit;
	}

	public void MoveLimitX(float dx){
		if (cards.isEmpty()) return;
		float middle = (cards.get(0).center_x + cards.get(cards.size() - 1).center_x) / 2;
		if (middle + dx < leftLimit){
			dx = leftLimit - middle;
			isLimit = true;
		}else if (middle + dx > rightLimit){
			dx = rightLimit - middle;
			isLimit = true;
		}
		if (dx == 0) return;
		for (BackCard card : cards){
			card.Move(dx, 0);
		}
	}

	public void Draw(Canvas canvas){
		for (BackCard card : cards){
			card.Draw(canvas);
		}
	}

	/**
	 * The id of the card at x,y, or -1 when no card is there.
	 */
	public int Click(float x, float y){
		for (BackCard card : cards){
			int id = card.Click(x, y);
			if (id >= 0) return id;
		}
		return -1;
	}
}
