/*
 * Builds and shows the stack of cards on the workout finish screen. The constructor picks one of
 * two card sets. render inflates every card and then adds each non-null view to the root in list
 * order. refresh then binds listeners and data to each card's view. refresh must follow render,
 * because bindView receives getView(), which is null before inflation.
 */
package slim.women.fitness.workout.excercise.finish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import slim.women.fitness.workout.WorkoutMarker;
import slim.women.fitness.workout.ads.AppUtils;

public class FinishCardList implements WorkoutMarker {

  private final ViewGroup mListRootView;
  private final ArrayList<FinishCard> mCards;

  public FinishCardList(ViewGroup rootView) {
    mListRootView = rootView;
    mCards = new ArrayList<>();
    buildCards();
  }

  private void buildCards() {
    // When AppUtils.isInstalledMoreThan(3) is true the set opens with a share card, otherwise with
    // a rate card; both continue with the weight card and the spacer.
    boolean pro = AppUtils.isInstalledMoreThan(3);
    if (pro) {
      addProCards();
    } else {
      addDefaultCards();
    }
  }

  private void addDefaultCards() {
    FinishCard rateCard = new RateCard();
    FinishCard weightCard = new WeightCard();
    FinishCard donateCard = new DonateCard();
    SpacerCard spacerCard = new SpacerCard();
    mCards.add(rateCard);
    mCards.add(weightCard);
    mCards.add(spacerCard);
  }

  private void addProCards() {
    FinishCard shareCard = new ShareCard();
    FinishCard weightCard = new WeightCard();
    FinishCard donateCard = new DonateCard();
    SpacerCard spacerCard = new SpacerCard();

    mCards.add(shareCard);
    mCards.add(weightCard);
    mCards.add(spacerCard);
  }

  public void render(Context context) {
    inflateCards(context, mListRootView);
    attachCards(mListRootView);
  }

  private void inflateCards(Context context, ViewGroup parentView) {
    LayoutInflater inflater = LayoutInflater.from(context);
    for (FinishCard card : mCards) {
      card.inflateView(inflater, parentView);
    }
  }

  private void attachCards(ViewGroup parentView) {
    for (FinishCard card : mCards) {
      View cardView = card.getView();
      if (cardView != null) {
        parentView.addView(cardView);
      }
    }
  }

  public void refresh() {
    for (FinishCard card : mCards) {
      card.bindView(card.getView());
    }
  }
}
