/*
 * Shows one card picture by building a drawable name from "c" and a number, looking it up in
 * package com.aldeto.spades and decoding it into a bitmap the view keeps. setCard records the
 * card, then goes through setImage, which detaches the current picture, and loadBitmap, which
 * recycles the previously held bitmap before decoding the next one.
 */
package com.aldeto.callbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.widget.ImageView;

/**
 * ImageView for one card. It shows the drawable named "c" plus a number from package
 * com.aldeto.spades.
 */
public class CardImageView extends ImageView {

    public int cardId;
    public int cardCount;
    public boolean selected;
    public boolean highlighted;
    public boolean faceDown;
    public int dealOrder;
    public int rotation = 0;
    Point position = new Point();

    final int pileIndex = 0;
    public int index = 0;

    Bitmap cardBitmap = null;

    public CardImageView(Context context) {
        super(context);
        initDefaults();
    }

    void initDefaults()
    {
        cardCount = 52;
    }

    public void setCard(int cardId, int index) {
        this.cardId = cardId;
        dealOrder = 0;
        this.selected = true;
        // The drawable loaded is always "c53", whatever cardId is passed; the passed id is only
        // stored in the field.
        setImage(53);
    }

    void setImage(int cardId)
    {
        // Detaching first keeps the view from drawing the bitmap that loadBitmap is about to
        // recycle.
        this.setImageBitmap(null);
        Bitmap bmp = loadBitmap(cardId);
        setImageBitmap(bmp);
    }

    Bitmap loadBitmap(int cardId)
    {
        int id = getResourceId("c"+String.valueOf(cardId), "drawable", "com.aldeto.spades");

        // Free the previous bitmap before decoding the next one
        if (cardBitmap != null) {
            cardBitmap.recycle();
            cardBitmap = null;
        }
        cardBitmap = BitmapFactory.decodeResource(getResources(), id);
        return cardBitmap;
    }

    public int getResourceId(String pVariableName, String pResourcename, String pPackageName)
    {
        // getIdentifier returns 0 when no resource matches the name, so -1 comes back only when
        // the lookup throws.
        int id = -1;
        try {
            id = getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
