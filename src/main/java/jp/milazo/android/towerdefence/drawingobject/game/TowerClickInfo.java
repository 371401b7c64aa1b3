/*
 * Shows a popup beside a chosen tower with upgrade and sell buttons and their prices, and applies
 * the money change when one is pressed. setTowerObject stores the tower, works out both prices and
 * places the buttons, then turns the popup on. onTouchEvent records which button was hit and
 * raises isUpdate, and onUpdateForMoney later reads that flag, changes gameInfo.money and closes
 * the popup. onCreateObject must run before any draw call, because the two price number objects it
 * creates are used by every draw method.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.scene.SceneGameMain;

public class TowerClickInfo extends BaseDrawingObjectAbstract {

    /**
     * Values held in selectButton; onUpdateForMoney acts on SELECT_UPGREAD and SELECT_SELL and
     * resets to SELECT_NON.
     */
    private final static int SELECT_NON = 0;
    private final static int SELECT_UPGREAD = 1;
    private final static int SELECT_SELL = 2;

    public BaseButtonDrawingObjectAbstract mLevelUpButton = new BaseButtonDrawingObjectAbstract("tower_upgread", 0.0f, 0.0f, 0.35f, 0.35f);

    public BaseButtonDrawingObjectAbstract mSellButton = new BaseButtonDrawingObjectAbstract("tower_sale", 0.0f, 0.0f, 0.35f, 0.35f);

    private BaseTowerDrawingObjectAbstract towerObject;

    /**
     * Gates drawing; cleared after each processed money update, by removeUpgradeManager, and when
     * setTowerObject hits a null reference.
     */
    public boolean isActive;

    /**
     * Raised by a button hit in the touch handlers and consumed and cleared by onUpdateForMoney.
     */
    public boolean isUpdate;

    public int selectButton;

    public int necessaryMoney;

    private float upgreadButtonX;

    private float upgreadButtonY;

    private float saleButtonX;

    private float saleButtonY;

    /**
     * True while upgradeLevel is below 3; drives the dimming of the upgrade button and whether its
     * price is shown.
     */
    private boolean canUpgread;

    public int sellMoney;

    private NumberDrawingObject mBuyPriceNumberObject;
    private NumberDrawingObject mSalePriceNumberObject;

    @Override
    public void onInitialize() {
        mLevelUpButton.onInitialize();
        mSellButton.onInitialize();
        isActive = false;
    }

    @Override
    public void onCreateObject(GL11 gl, Context context) {
        mLevelUpButton.onCreateObject();
        mSellButton.onCreateObject();
        // Built here rather than in onInitialize because they need the GL handle.
        mBuyPriceNumberObject = new NumberDrawingObject(gl, "test_font", 3, 0.0f, 0.0f, 0.06f);
        mSalePriceNumberObject = new NumberDrawingObject(gl, "test_font", 3, 0.0f, 0.0f, 0.06f);
    }

    @Deprecated
    @Override
    public void onUpdate() {
    }

    @Override
    public void onDraw(GL11 gl) {
        if (isActive) {
            // status is applied to red, green and blue alike, so 0.5 draws the button at half
            // brightness; money stays 0 so a non-upgradable tower shows a zero price.
            float status = 1.0f;
            int money = 0;
            if (canUpgread) {
                status = 1.0f;
                money = necessaryMoney;
            } else {
                status = 0.5f;
            }
            // These tower types cannot be upgraded
            if (towerObject._id == 5) {
                status = 0.5f;
                money = 0;
            } else if (towerObject._id == 4) {
                status = 0.5f;
                money = 0;
            }
            mLevelUpButton.onDraw(gl, upgreadButtonX, upgreadButtonY, status, status, status, 1.0f);
            // The sell button and its price are drawn at full colour in every state.
            mSellButton.onDraw(gl, saleButtonX, saleButtonY);
            mBuyPriceNumberObject.onDraw(gl, money, upgreadButtonX + 0.1f, upgreadButtonY - 0.125f, 0.01f, 1.0f);
            mSalePriceNumberObject.onDraw(gl, sellMoney, saleButtonX + 0.1f, saleButtonY - 0.125f, 0.01f, 1.0f);
        }
    }

    /**
     * Tutorial variant: the caller's colour tints only the sell button, and only the upgrade price
     * is drawn.
     */
    public void onDrawTutorial(GL11 gl, float red, float green, float blue) {
        if (isActive) {
            mLevelUpButton.onDraw(gl, upgreadButtonX, upgreadButtonY);

            mSellButton.onDraw(gl, saleButtonX, saleButtonY, red, green, blue, 1.0f);

            mBuyPriceNumberObject.onDraw(gl, necessaryMoney, upgreadButtonX + 0.1f, upgreadButtonY - 0.125f, 0.01f, 1.0f);
        }

    }

    /**
     * Tints both buttons with the caller's colour and draws no prices.
     */
    public void onDrawTutorialNone(GL11 gl, float red, float green, float blue) {
        if (isActive) {
            mLevelUpButton.onDraw(gl, upgreadButtonX, upgreadButtonY, red, green, blue, 1.0f);

            mSellButton.onDraw(gl, saleButtonX, saleButtonY, red, green, blue, 1.0f);
        }
    }

    @Override
    public void onDelete(GL11 gl) {
        mLevelUpButton.onDelete(gl);
        mSellButton.onDelete(gl);
    }

    @Override
    public Object onTouchEvent(int event, float touchPositionX, float touchPositionY) {

        // The upgrade button is tested first, so when it reports a hit the sell button does not
        // see this event; the cast assumes the button returns a Boolean.
        if ((Boolean) mLevelUpButton.onTouchEvent(event, touchPositionX, touchPositionY)) {
            isUpdate = true;
            selectButton = SELECT_UPGREAD;
            return true;
        } else if ((Boolean) mSellButton.onTouchEvent(event, touchPositionX, touchPositionY)) {
            // The tower is switched off at once on the sell touch, while the refund is paid only
            // later by onUpdateForMoney.
            towerObject.isActive = false;
            isUpdate = true;
            selectButton = SELECT_SELL;
            return true;
        } else {
            // A miss clears the selection but leaves isUpdate as it was.
            selectButton = SELECT_NON;
            return false;
        }
    }

    /**
     * Only the upgrade button reacts in the tutorial; sell touches fall through to SELECT_NON.
     */
    public Object onTouchEventTutorial(int event, float touchPositionX, float touchPositionY) {

        if ((Boolean) mLevelUpButton.onTouchEvent(event, touchPositionX, touchPositionY)) {
            isUpdate = true;
            selectButton = SELECT_UPGREAD;
            return true;
        } else {
            selectButton = SELECT_NON;
            return false;
        }
    }

    /**
     * タワーのオブジェクトを設定します
     * @param towerObject
     */
    public void setTowerObject(BaseTowerDrawingObjectAbstract towerObject) {

        // A null tower or a null cellChipReference throws inside the block, and the catch turns
        // the popup back off after isActive was set to true.
        try {
            this.isActive = true;
            this.towerObject = towerObject;

            x = towerObject.x;
            y = towerObject.y;
            // Default layout puts upgrade 0.3 to the left and sell 0.3 to the right, both 0.2
            // below the tower.
            upgreadButtonX = x - 0.3f;
            upgreadButtonY = y - 0.2f;
            saleButtonX = x + 0.3f;
            saleButtonY = y - 0.2f;

            // Example: upgradeLevel 2, upgreadPrice 100 and price 150 give necessaryMoney
            // round(2*100*1.5)=300 and sellMoney (150+200)/3=116 by integer division; at level 0
            // the upgrade costs 0.
            canUpgread = towerObject.upgradeLevel < 3;
            necessaryMoney = Math.round(towerObject.upgradeLevel * towerObject.upgreadPrice * 1.5f);
            sellMoney = (towerObject.status.price + (towerObject.upgradeLevel * towerObject.upgreadPrice)) / 3;

            // Cell coordinates are compared with exact float equality, so only cells whose values
            // are exactly these constants get a moved layout.
            GameMainCollisionChip.CollisionChip cellChipReference = towerObject.cellChipReference;

            // Keep the buttons on screen when the tower sits near an edge
            if (cellChipReference.y == -0.75f) {
                if (cellChipReference.x == 1.25f) {
                    upgreadButtonX = x - 0.45f;
                    upgreadButtonY = y + 0.1f;
                    saleButtonX = x - 0.05f;
                    saleButtonY = y + 0.45f;
                } else if (cellChipReference.x == 1.0f) {
                    upgreadButtonX = x - 0.35f;
                    upgreadButtonY = y + 0.1f;
                    saleButtonX = x + 0.1f;
                    saleButtonY = y + 0.4f;
                } else if (cellChipReference.x == -1.5f) {
                    upgreadButtonX = x + 0.05f;
                    upgreadButtonY = y + 0.45f;
                    saleButtonX = x + 0.45f;
                    saleButtonY = y + 0.05f;
                } else if (cellChipReference.x == -1.25f) {
                    upgreadButtonX = x - 0.1f;
                    upgreadButtonY = y + 0.4f;
                    saleButtonX = x + 0.35f;
                    saleButtonY = y + 0.1f;
                } else {
                    // Any other column in this row keeps the default x and moves both buttons
                    // above the tower.
                    upgreadButtonY = y + 0.2f;
                    saleButtonY = y + 0.2f;
                }
            } else if (cellChipReference.y == 0.75f) {
                if (cellChipReference.x == 1.25f) {
                    upgreadButtonX = x - 0.4f;
                    upgreadButtonY = y;
                    saleButtonX = x - 0.1f;
                    saleButtonY = y - 0.4f;
                } else if (cellChipReference.x == 1.0f) {
                    upgreadButtonX = x - 0.35f;
                    upgreadButtonY = y;
                    saleButtonX = x + 0.1f;
                    saleButtonY = y - 0.3f;
                } else if (cellChipReference.x == -1.5f) {
                    upgreadButtonX = x + 0.1f;
                    upgreadButtonY = y - 0.4f;
                    saleButtonX = x + 0.4f;
                    saleButtonY = y;
                } else if (cellChipReference.x == -1.25f) {
                    upgreadButtonX = x - 0.1f;
                    upgreadButtonY = y - 0.3f;
                    saleButtonX = x + 0.35f;
                    saleButtonY = y;
                }
            } else {
                // Rows other than the two tested only shift the buttons for these four columns.
                if (cellChipReference.x == -1.5f) {
                    upgreadButtonX = x + 0.3f;
                    upgreadButtonY = y + 0.2f;
                } else if (cellChipReference.x == -1.25f) {
                    upgreadButtonX = x - 0.2f;
                    saleButtonX = x + 0.35f;
                } else if (cellChipReference.x == 1.25f) {
                    upgreadButtonY = y + 0.2f;
                    saleButtonX = x - 0.3f;
                } else if (cellChipReference.x == 1.0f) {
                    upgreadButtonX = x - 0.35f;
                    saleButtonX = x + 0.2f;
                }
            }

        } catch (NullPointerException e) {
            isActive = false;
        }
    }

    /**
     * Drops the tower reference and hides the popup without touching money.
     */
    public void removeUpgradeManager() {
        this.towerObject = null;
        this.isActive = false;

    }

    public void onUpdateForMoney(SceneGameMain.GameInfo gameInfo) {
        // Does nothing unless a touch handler raised isUpdate since the last call.
        if (isUpdate) {
            try {
                switch (selectButton) {
                    case SELECT_UPGREAD:
                        // Money is taken only when the player can afford it and towerUpgrade
                        // reports success.
                        if (necessaryMoney <= gameInfo.money) {
                            if (towerObject.towerUpgrade()) {
                                gameInfo.money -= necessaryMoney;
                            }
                        }
                        break;
                    case SELECT_SELL:
                        // The refund is the sellMoney worked out when the tower was set, not
                        // recomputed here.
                        gameInfo.money += sellMoney;
                        break;
                }
            } catch (NullPointerException e) {
                // A null reference in the switch leads to the same reset as the normal path.
                selectButton = SELECT_NON;
                isUpdate = false;
                isActive = false;
            }
            // Whatever was chosen, the popup closes after one processed action.
            selectButton = SELECT_NON;
            isUpdate = false;
            isActive = false;
        }
    }

}
