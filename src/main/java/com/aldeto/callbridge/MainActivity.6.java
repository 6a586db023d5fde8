package com.aldeto.callbridge;

import android.app.Activity;

// Holds the fields that the bidding logic reads and the decideCall method, which
// picks whether a seat should make a call for a given hand.
public class MainActivity extends Activity {
	int gameLength;
	int activeSeat,handSize2,bidTotal,callTarget;
	int bid1,bid2,bid3,bid4;
	int chance=0;
	int dealerIndex2=3;
	int bagCount1=0,bagCount2=0,bagCount3=0,bagCount4=0;
	boolean bagsPenaltyOn=true;
	boolean isFullAuto=true;
	int[] cardOwned;

	/**
	 * Decides whether seat num (1..4) makes a call for the hand in partnerCardOwned, whose first
	 * 13 entries are read and where 0 is an empty slot. cardOwned must reach index 52. The answer
	 * is always false while bagsPenaltyOn is false.
	 */
	boolean decideCall(int num, int phase, int[] partnerCardOwned) {
		if(bagsPenaltyOn==false) {
			return false;
		}
		int handPoints = 0;
		int hand2Points = 0;
		boolean ci=false, di=false, si=false, hi=false, hasCard48=false, hasCard47=false;
		int totalcardOwnedPartner=0;

		// Count the trumps (40..52) in the hand and note which top trumps it holds.
		for (int j = 0; j < 13; j++) {
			if (partnerCardOwned[j] != 0) {
				if (partnerCardOwned[j] > 39 & partnerCardOwned[j]<=52 ) {
					handPoints++;
					if (partnerCardOwned[j] == 52) {
						ci = true;
					} else if (partnerCardOwned[j] == 51) {
						di = true;
					} else if (partnerCardOwned[j] == 50) {
						si = true;
					} else if (partnerCardOwned[j] == 49) {
						hi = true;
					} else if (partnerCardOwned[j] == 48) {
						hasCard48 = true;
					} else if (partnerCardOwned[j] == 47) {
						hasCard47 = true;
					}
				}else {
					hand2Points++;
				}

			}
		}

		for (int j = 40; j < 52; j++){
			if (cardOwned[j] == 1) {
				totalcardOwnedPartner++;
			}
		}

		// Count sure trump winners: a top trump counts when every higher one is held
		// in this hand or marked in cardOwned.
		int partnerCardOwnedW = 0;
		if (ci == true ){
			partnerCardOwnedW = 1;
		}
		if (di == true ){
			if(ci == true || cardOwned[52] == 1){
				partnerCardOwnedW += 1;
			}
		}
		if (si == true ){
			if(ci == true || cardOwned[52] == 1){
				if(di == true || cardOwned[51] == 1){
					partnerCardOwnedW += 1;
				}
			}
		}
		if (hi == true ){
			if(ci == true || cardOwned[52] == 1){
				if(di == true || cardOwned[51] == 1){
					if(si == true || cardOwned[50] == 1){
						partnerCardOwnedW += 1;
					}
				}
			}
		}
		if (hasCard48 == true ){
			if(ci == true || cardOwned[52] == 1){
				if(di == true || cardOwned[51] == 1){
					if(si == true || cardOwned[50] == 1){
						if(hi == true || cardOwned[49] == 1){
							partnerCardOwnedW += 1;
						}
					}
				}
			}
		}
		if (hasCard47 == true ){
			if(ci == true || cardOwned[52] == 1){
				if(di == true || cardOwned[51] == 1){
					if(si == true || cardOwned[50] == 1){
						if(hi == true || cardOwned[49] == 1){
							if(hasCard48 == true || cardOwned[48] == 1){
								partnerCardOwnedW += 1;
							}
						}
					}
				}
			}
		}

		// Unless all thirteen trumps are accounted for, only the sure winners count.
		if ( handPoints + totalcardOwnedPartner != 13) {
			// Example: the hand holds 52, 50 and 45 and cardOwned does not mark 51, so 3 trumps
			// drop to 1 sure winner.
			handPoints = partnerCardOwnedW;
		}

		if(isFullAuto) {
			boolean bagsPressure;
			if(num==1 && (bagCount1%11)>=7) {
				bagsPressure=true;
			} else if(num==2  && (bagCount2%10)>=7) {
				bagsPressure=true;
			}else if(num==3 && (bagCount3%10)>=7) {
				bagsPressure=true;
			}else if(num==4 && (bagCount4%10)>=7) {
				bagsPressure=true;
			} else {
				bagsPressure=false;
			}

			int y=0;
			int x=0;

			if(num==1) {
				y=activeSeat;
			}else if(num==2){
				y=handSize2;
			}else if(num==3){
				y=bidTotal;
			}else if(num==4){
				y=callTarget;
			}

			if(num==1) {
				x=bid1;
			}else if(num==2){
				x=bid2;
			}else if(num==3){
				x=bid3;
			}else if(num==4){
				x=bid4;
			}

			// In a 250 game, once bids total 12 or more, any seat below its bid blocks the call.
			if((bid1<activeSeat) || (bid2<handSize2) || (bid3<bidTotal) || (bid4<callTarget)) {
				if((gameLength==250)&&(bid1+bid2+bid3+bid4>=12)) {
					return false;
				}
			}

			// The dealer seat calls as soon as its count plus the hand's winners reach its bid,
			// whatever the bid total.
			if(num==dealerIndex2 && (y+handPoints>=x)) {
				return true;
			}
			if(y+handPoints>=x && (bid1+bid2+bid3+bid4)<12) {
				return true;
			}
			if(((activeSeat>=bid1) && (handSize2>=bid2)&& (bidTotal>=bid3) && (callTarget>=bid4))) {
				return true;
			}
			if(num==2 ) {
				if(y+handPoints>=bid2) {
					if((activeSeat>=bid1) && (bidTotal>=bid3) && (callTarget>=bid4)) {
						return true;
					}
				}

				if(y+handPoints>=bid2 && bagsPressure) {
					return true;
				}
			}
			if(num==3) {
				if(y+handPoints>=bid3) {
					if((activeSeat>=bid1) && (handSize2>=bid2)&& (callTarget>=bid4)) {
						return true;
					}
				}
				if(y+handPoints>=bid3 && bagsPressure) {
					return true;
				}
			}
			if(num==4) {
				if(y+handPoints>=bid4) {
					if((activeSeat>=bid1) && (handSize2>=bid2)&& (bidTotal>=bid3)) {
						return true;
					}
				}
				if(y+handPoints>=bid4 && bagsPressure) {
					return true;
				}
			}

		} else {
			if( gameLength==250 && (bid1+bid2+bid3+bid4>=12) ){
				int emptySpace =0;
				// Tricks still to play. Example: counts 3, 2, 4, 1 leave 3.
				emptySpace = 13 - activeSeat - handSize2 - bidTotal - callTarget;

				// No call when the other pair's remaining need fits in the tricks left. Example:
				// bids of 7 with 3 taken need 4, which is more than 3, so this check does not stop
				// the call.
				if(num == 1 || num == 3){
					int myTeamTricks = 0;
					myTeamTricks = bid2 + bid4 - handSize2 - callTarget;
					if(myTeamTricks <= emptySpace){
						return false;
					}
				}else if(num == 2 || num == 4){
					int myTeamTricks = 0;
					myTeamTricks = (bid1 + bid3) - (activeSeat + bidTotal);
					if(myTeamTricks <= emptySpace){
						return false;
					}
				}
			}

			boolean bagsPressure=false;
			// Partners' bags are pooled. Example: 12 + 5 = 17, and 17 % 10 = 7 gives pressure.
			if((num==1||num==3) &&(((bagCount1+bagCount3)%10)>=7)) {
				bagsPressure=true;
			}
			if((num==2||num==4) &&(((bagCount2+bagCount4)%10)>=7)) {
				bagsPressure=true;
			}

			// tot1/tot2: this team's tricks won and bid; totPart1/totPart2: the other team's.
			int tot1=0,tot2=0,totPart1=0,totPart2=0;
			if(num==1 || num==3) {
				// A bid of 0 by seat 1 leaves seat 1 out of its team's tricks and bid.
				if(bid1==0 ) {
					tot1=bidTotal;
				}else {
					tot1=activeSeat+bidTotal;
				}
				totPart1 = handSize2+callTarget;
			}
			if(num==2 || num==4) {
				tot1=handSize2+callTarget;
				totPart1 = activeSeat+bidTotal;
			}

			if(num==1||num==3) {
				if(bid1==0 ) {
					tot2=bid3;
				}else {
					tot2=bid1+bid3;
				}
				totPart2 = bid2+bid4;
			}
			if(num==2||num==4) {
				tot2=bid2+bid4;
				totPart2 = bid1+bid3;
			}

			// Fixed stop points. Example: with 9 tricks played, no call if the other team is still
			// 3 or 4 short of its bid.
			if(((tot1+totPart1)==9) && ((totPart2-totPart1)==4 || (totPart2-totPart1)==3)) {
				return false;
			}
			if(((tot1+totPart1)==10) && (totPart2-totPart1)==3) {
				return false;
			}
			if(((tot1+totPart1)==11) && (totPart2-totPart1)==2) {
				return false;
			}

			if(num==3 && bid1==0 && activeSeat==0 ) {
				return false;
			}

			int myTotTricks=0; int neighbourTotTricks=0;
			myTotTricks=handPoints+tot1;
			neighbourTotTricks=tot2;

			if(myTotTricks>=neighbourTotTricks && bagsPressure) {
				return true;
			}
			if(myTotTricks>=neighbourTotTricks && (tot2+totPart2)<12) {
				return true;
			}
			if(tot1>=neighbourTotTricks && totPart1>=totPart2) {
				return true;
			}
			if(myTotTricks>=neighbourTotTricks && totPart1>=totPart2) {
				return true;
			}
		}
		return false;
	}
}
