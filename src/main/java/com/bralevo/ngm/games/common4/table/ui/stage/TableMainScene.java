/*
 * Runs the betting table of a table game: the player places regular and golden chips on bet areas,
 * clears, rebets or doubles them, and starts a round. init takes the chip, bottom and win panels
 * from the view and installs the subclass's engine as the shared table engine. It then wires
 * buttons, bet areas, drag and drop and platform events. Every bet increase goes through
 * increaseBets, which checks balance, golden chip stock and area maximums, moves the bottom panel
 * totals and passes the chips to makeBets to place and animate. deal charges only the regular bet,
 * subclasses play the round in startDealing, and endRound or cancelDealing resets the table; the
 * bottom panel's regular and total bets differ while golden chips are staked.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.core.utils.CallbackProxy;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.project.Text;
import com.bralevo.ngm.games.common4.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common4.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common4.table.ui.widget.AbstractChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChip;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.IGroupBetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common4.table.utils.BetConverter;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base scene for a table game's main screen; subclasses supply the engine, the dealing sequence
 * and optional hooks such as the cards cheat and table colour.
 */
public abstract class TableMainScene<T extends IBaseTableView> extends BaseMainScene<T> {

    /**
     * Game configuration cast to the table type in init; it supplies the chip hold delay and the
     * settings flag.
     */
    protected TableGameConfiguration config;
    /**
     * Animator built by createAnimator in init and used for chip flights and bet highlights.
     */
    protected BaseTableAnimator animator;

    protected ChipsPanel chipsPanel;
    protected GoldenChipsPanel gChipsPanel;
    protected BottomPanel bottomPanel;
    protected WinPanel winPanel;

    /**
     * Limits overlay shown by onShow while no limits are selected; it is kept here so onHide can
     * remove it, and it is null otherwise.
     */
    private Scene<?> limitsOverlay;

    @Override
    public void init() {
        // The base init runs first, so the view is available before its panels are read below.
        super.init();
        config = (TableGameConfiguration) GameContext.config();
        animator = createAnimator();
        chipsPanel = view().chipsPanel();
        gChipsPanel = view().goldenChipsPanel();
        bottomPanel = view().bottomPanel();
        winPanel = view().winPanel();

        // The engine must be installed before configureView, because configureBets and enableBets
        // reach the bet areas through getEngine(), which reads the shared engine.
        TableGame.setEngine(createEngine());

        configureEngine();
        configureView();
        configurePlatform();

        // Fetches the player's golden chips from the platform once all panels are wired, so the
        // golden panel starts out filled and shown or hidden.
        updateGoldenChips();
    }

    @Override
    protected void initDebug() {
        super.initDebug();
        // The Cards debug button is added only for card games.
        if (((TableGameConfiguration) GameContext.config()).isCardGame()) {
            GameDebug.getInstance().getDebug().addButton("Cards", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    DebugCardsScene debugCardsScene = Scenes.getInstance(DebugCardsScene.class);
                    debugCardsScene.setResultHandler(new Handler<List<Card>>() {
                        @Override
                        public void handle(List<Card> result) {
                            // The handler clears itself on the shared scene instance, so the next
                            // opening starts without a stale handler.
                            Scenes.getInstance(DebugCardsScene.class).setResultHandler(null);
                            // An empty result means no cards were picked, and the cheat is
                            // skipped.
                            if (!result.isEmpty()) {
                                processCardsCheat(result);
                            }
                        }
                    });
                    Stage.addOverlay(debugCardsScene);
                    GameDebug.getInstance().getDebug().hidePanel();
                }
            });
        }
    }

    /**
     * Hook for card games, empty here; it receives the non-empty card list picked in the debug
     * scene.
     */
    protected void processCardsCheat(List<Card> result) {
    }

    @Override
    public void onShow() {
        super.onShow();
        // Until the player has chosen limits, the limits overlay is shown and broken-game recovery
        // waits; a broken game is handled only once limits are already selected.
        if (!((SelectableGameLimits) GameContext.limits()).isSelected()) {
            limitsOverlay = Scenes.getInstance(LimitsScene.class);
            Stage.addOverlay(limitsOverlay);
        } else if (GameContext.user().getGameData().isBroken()) {
            processBrokenGame();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            // Cleared so that a second onHide does not remove the overlay again.
            limitsOverlay = null;
        }
    }

    @Override
    protected void restoreBrokenGame() {
        super.restoreBrokenGame();
        // A restored broken game is resumed mid-round, so the engine is marked as not finished.
        getEngine().setRoundFinished(false);
    }

    /**
     * Returns the selected regular chip, or the selected golden chip when no regular chip is
     * selected; linkChipPanels keeps at most one panel's selection active.
     */
    public Chip getChip() {
        Chip chip = chipsPanel.getChip();
        if (chip == null) {
            chip = gChipsPanel.getChip();
        }
        return chip;
    }

    /**
     * Adds one chip to one bet area through increaseBets. Example: a regular chip of 100 gives
     * total 100, regular 100 and no golden values, while a golden chip of 500 gives total 500,
     * regular 0 and the golden list [500], so it costs no balance.
     */
    protected void placeBet(final BetArea bet, final Chip chip, boolean animate, Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        final Sound sound;
        // The sound is chosen before the bet grows, so it reflects whether this chip lands on the
        // bare table or on existing chips.
        if (bet.isEmpty()) {
            //first chip in bet
            sound = TableSound.ChipOnTable;
        } else {
            sound = TableSound.ChipOnChip;
        }
        increaseBets(Arrays.asList(bet),
                new Converter<BetArea, Integer>() {
                    @Override
                    public Integer convert(BetArea data) {
                        return chip.getValue();
                    }
                }, new Converter<BetArea, Integer>() {
                    @Override
                    public Integer convert(BetArea data) {
                        return (chip instanceof GoldenChip) ? 0 : chip.getValue();
                    }
                }, new Converter<BetArea, List<Integer>>() {
                    @Override
                    public List<Integer> convert(BetArea data) {
                        return (chip instanceof GoldenChip) ? Arrays.asList(chip.getValue()) : Collections.<Integer>emptyList();
                    }
                },
                animate, new CallbackProxy<Collection<BetArea>>(callback) {
                    @Override
                    public void onSuccess(Collection<BetArea> result) {
                        // The sound, the button refresh and the caller's callback run only after
                        // increaseBets reports success; a rejected bet stays silent.
                        sound.play(Sound.IF_POOL_INACTIVE);
                        showBetButtons();
                        super.onSuccess(result);
                    }
                });
    }

    protected void placeBet(final BetArea bet, final Chip chip, boolean animate) {
        placeBet(bet, chip, animate, null);
    }

    /**
     * A hold on a non-empty bet clears it, asking first when the confirmation text lookup yields a
     * message and clearing at once when it yields null.
     */
    protected void clearBet(final BetArea bet) {
        if (!bet.isEmpty()) {
            String msg = Resources.getText("clear_bet_confirm", null);
            if (msg != null) {
                view().confirmPopup().show(msg, new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        performClearBet(Arrays.asList(bet));
                    }
                }, null);
            } else {
                performClearBet(Arrays.asList(bet));
            }
        }
    }

    public void clearBets() {
        // Clears every non-empty bet in one pass, without confirmation.
        performClearBet(getEngine().getNonEmptyBets());
    }

    /**
     * Removes chips from the given areas, returns their golden chips to the golden panel and
     * lowers the bottom panel totals. An empty list does nothing.
     */
    protected void performClearBet(final List<BetArea> bets) {
        if (!bets.isEmpty()) {
            enableButtons(false);
            chipsPanel.minimize();
            gChipsPanel.minimize();

            final Map<Integer, Integer> goldenChips = new HashMap<>();
            // endHandler is run once per bet, either at once in turbo mode or when that bet's
            // return animation ends, and once more after the loop: n plus one runs for n bets.
            DelayedHandler endHandler = new DelayedHandler(bets.size()) {
                @Override
                public void onFinish() {
                    // Golden chips go back to the panel only at the end, after every chip flight
                    // has finished, and the platform is then asked for fresh counts.
                    gChipsPanel.add(goldenChips);
                    updateGoldenChips();
                    getEngine().showLastBets();
                    showBetButtons();
                }
            };
            int regular = 0;
            int total = 0;

            for (BetArea bet : bets) {
                // Values are read before bet.clearBet() below, which empties the stack. Example: a
                // bet of 300 regular plus a golden 500 adds 300 to regular, 800 to total and {500:
                // 1} to goldenChips.
                regular += bet.getChips().getRegularValue();
                total += bet.getChips().getValue();
                GoldenChipsPanel.groupChips(bet.getChips().getGoldenChips(), goldenChips);
                if (TableGame.settings().isTurbo()) {
                    endHandler.run();
                } else {
                    // clear is true, so animateBet flies the bet's top chip back from the table to
                    // the selected chip. The call comes before clearBet so the widget is taken
                    // from the still-filled stack.
                    animateBet(bet, null, null, true, endHandler);
                }
                bet.clearBet();
            }
            // Negative deltas: with the example above the regular bet drops by 300 and the total
            // bet by 800.
            updateBottomPanel(-regular, -total);
            endHandler.run();
        }
    }

    public void rebet(final boolean deal) {
        rebet(deal, null);
    }

    /**
     * Places the previous round's bets again using the LAST_* converters; when deal is true the
     * round starts once the chips are placed.
     */
    public void rebet(final boolean deal, Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        // Bet areas stay non-interactive while the rebet chips are placed and become interactive
        // again once the rebet succeeds or fails.
        enableBets(false);
        increaseBets(getEngine().getBets(),
                BetConverter.LAST_TOTAL, BetConverter.LAST_REGULAR, BetConverter.LAST_GOLDEN,
                true, new CallbackProxy<Collection<BetArea>>(callback) {
                    @Override
                    public void onSuccess(Collection<BetArea> bets) {
                        TableSound.ChipOnChip.play();
                        enableBets(true);
                        showBetButtons();
                        if (deal) {
                            deal();
                        }
                        super.onSuccess(bets);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        // Failure covers every rejection in increaseBets: balance, area maximum or
                        // a declined golden chip prompt.
                        Logger.info("[TableMainScene] Cannot perform rebet action");
                        enableBets(true);
                        super.onFailure(cause);
                    }
                });
    }

    public void doubleBets(final boolean deal) {
        doubleBets(deal, null);
    }

    /**
     * Adds the current amount of each bet again with the CURRENT_* converters, which would double
     * each bet if those converters return the amount already staked. With deal set, the round
     * starts straight away instead of the bet buttons being shown.
     */
    public void doubleBets(final boolean deal, Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        increaseBets(getEngine().getBets(),
                BetConverter.CURRENT_TOTAL, BetConverter.CURRENT_REGULAR, BetConverter.CURRENT_GOLDEN,
                true, new CallbackProxy<Collection<BetArea>>(callback) {
                    @Override
                    public void onSuccess(Collection<BetArea> bets) {
                        TableSound.ChipOnChip.play();
                        if (deal) {
                            deal();
                        } else {
                            showBetButtons();
                        }
                        super.onSuccess(bets);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        Logger.info("[TableMainScene] Cannot perform double action");
                        super.onFailure(cause);
                    }
                });
    }

    /**
     * Starts a round after three checks: no bets at all, a total below the table minimum, or a
     * valid bet that the platform must first accept as a balance change.
     */
    public void deal() {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        if (!getEngine().hasBets()) {
            String msg = Resources.getText("empty_bet", null);
            // When the empty_bet text lookup gives null, the bet areas are highlighted at once
            // without a platform message.
            if (msg != null) {
                GameContext.cp().sendInfoMessageRequest(msg, new IMessageCallback<String>() {
                    @Override
                    public void done(String response) {
                        for (BetArea bet : getEngine().getBets()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                });
            } else {
                for (BetArea bet : getEngine().getBets()) {
                    getAnimator().highlightBet(bet);
                }
            }
        } else if (getEngine().isLowBet()) {
            // The message shows the table minimum formatted as an amount. Only non-empty areas
            // that are themselves below their minimum are highlighted once the message has been
            // handled.
            String msg = Text.format("limit_is_too_low_msg", GameContext.formatAmount(GameContext.limits().getMinBet()));
            GameContext.cp().sendInfoMessageRequest(msg, new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    for (BetArea bet : getEngine().getBets()) {
                        if (!bet.isEmpty() && bet.isLowBet()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                }
            });
        } else {
            // Only the regular bet is charged; golden chips cost no balance. Example: regular 300
            // plus a golden 500 charges 300.
            GameContext.cp().changeBalance(-bottomPanel.getRegularBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean success) {
                    // On success the table is locked for the round: buttons hidden, bet areas
                    // disabled, both chip panels hidden and the platform told the game is busy.
                    if (success) {
                        hideButtons();
                        enableBets(false);
                        chipsPanel.setVisible(false);
                        gChipsPanel.setVisible(false);
                        getEngine().setRoundFinished(false);
                        GameContext.cp().sendGameBusyRequest(true);
                        // The local balance is lowered by the same regular amount, and
                        // UpdateBalanceEvent lets listeners redraw it.
                        GameContext.user().getBalance().add(-bottomPanel.getRegularBet());
                        Events.fire(new UpdateBalanceEvent());
                        startDealing(new Callback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                // A total above the regular bet means golden chips were staked,
                                // and only then is the golden panel's remaining stock sent to the
                                // platform.
                                if (bottomPanel.getTotalBet() != bottomPanel.getRegularBet()) {
                                    GameContext.cp().setGoldenChips(gChipsPanel.getGoldenChips());
                                }
                                // The bets are saved only after dealing succeeds, so a failed deal
                                // leaves the previous round's bets for rebet.
                                getEngine().saveBets();
                            }

                            @Override
                            public void onFailure(Throwable cause) {
                                // A failed deal is undone by cancelDealing, which refunds the
                                // regular bet deducted above.
                                cancelDealing();
                            }
                        });
                    } else {
                        // A false result from changeBalance leaves the table unchanged, with only
                        // this log line.
                        Logger.error("[TableMainScene] Cannot start next round, loss limits exceeded");
                    }
                }
            });
        }
    }

    /**
     * Plays the round for the subclass; it must call onSuccess once dealing has started, or
     * onFailure to roll back through cancelDealing.
     */
    protected abstract void startDealing(Callback<Object> callback);

    /**
     * Reverses the success branch of deal: refunds the regular bet, frees the platform, reopens
     * the table and shows the golden panel only if it still holds chips.
     */
    protected void cancelDealing() {
        GameContext.user().getBalance().add(bottomPanel.getRegularBet());
        Events.fire(new UpdateBalanceEvent());
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();
        GameContext.cp().sendSetUiElementsStateRequest(true, true);
        getEngine().setRoundFinished(true);
        chipsPanel.setVisible(true);
        gChipsPanel.setVisible(!gChipsPanel.isEmpty());
        enableBets(true);
        showBetButtons();
    }

    /**
     * Resets the table after a round. The bottom panel totals are zeroed before updateGoldenChips,
     * so total equals regular and the golden chip update is applied.
     */
    protected void endRound() {
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();
        getEngine().setRoundFinished(true);
        if (winPanel.isVisible()) {
            // A visible win panel is zeroed only after its hide animation ends, so the shown
            // amount does not drop to zero during the hide.
            winPanel.hide(new Runnable() {
                @Override
                public void run() {
                    winPanel.setTotalWin(0);
                }
            });
        } else {
            winPanel.setTotalWin(0);
        }
        bottomPanel.setRegularBet(0);
        bottomPanel.setTotalBet(0);
        // The regular panel is shown before the golden chips update, because the golden panel's
        // visibility depends on the regular panel being visible.
        chipsPanel.setVisible(true);
        updateGoldenChips();
        getEngine().showLastBets();
        enableBets(true);
        showBetButtons();
    }

    protected boolean checkBalance(BetArea bet, Chip chip) {
        // Golden chips skip the balance check. For regular chips the current regular bet plus the
        // chip value must be covered, because golden chips do not cost balance.
        return chip instanceof GoldenChip || getEngine().checkBalance(bottomPanel.getRegularBet() + chip.getValue());
    }

    /**
     * Returns false and shows the limit message with the area's maximum when adding the amount
     * would exceed it.
     */
    protected boolean checkMaxBet(BetArea bet, int chip) {
        if (bet.isBetExceeded(chip)) {
            String maxBet = GameContext.formatAmount(bet.getLimits().getMax());
            GameContext.cp().sendInfoMessageRequest(Text.format("limit_exceeded_msg", maxBet), null);
            return false;
        }
        return true;
    }

    /**
     * Stops at the first area over its maximum, so only one limit message is shown.
     */
    protected boolean checkMaxBets(Collection<BetArea> bets, Converter<BetArea, Integer> valueConverter) {
        for (BetArea bet : bets) {
            if (!checkMaxBet(bet, valueConverter.convert(bet))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The && means the maximum is checked, and its message shown, only when the balance check
     * passes.
     */
    protected boolean checkBet(BetArea bet, Chip chip) {
        return checkBalance(bet, chip) && checkMaxBet(bet, chip.getValue());
    }

    /**
     * Checks a map of golden chip value to count against the panel. Example: {500: 2} fails when
     * the panel has no 500 chip or holds only one. An empty map passes.
     */
    protected boolean checkGoldenChips(Map<Integer, Integer> goldenChips) {
        for (Integer chipValue : goldenChips.keySet()) {
            GoldenChip chip = gChipsPanel.getChip(chipValue);
            if (chip == null || chip.getAmount() < goldenChips.get(chipValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared path for placing, rebetting and doubling. Each converter gives, per bet area, the
     * total amount, the regular part and the golden chip values to add.
     */
    protected void increaseBets(Collection<BetArea> origBets, final Converter<BetArea, Integer> totalConverter,
                                final Converter<BetArea, Integer> regularConverter, final Converter<BetArea, List<Integer>> goldenConverter,
                                boolean animate, Callback<Collection<BetArea>> callback) {
        List<BetArea> bets = new ArrayList<>();
        for (BetArea bet : origBets) {
            // Group areas are replaced by their member areas, so the converters and limits apply
            // to single areas.
            if (bet instanceof IGroupBetArea) {
                bets.addAll(((IGroupBetArea) bet).getBets());
            } else {
                bets.add(bet);
            }
        }
        List<BetArea> result = new ArrayList<>();

        int totalValue = 0;
        int regularValue = 0;
        Map<Integer, Integer> goldenChips = new HashMap<>();
        for (BetArea bet : bets) {
            int total = totalConverter.convert(bet);
            // Areas with nothing to add are dropped, and only the rest are placed and
            // limit-checked.
            if (total != 0) {
                result.add(bet);
                totalValue += total;
                regularValue += regularConverter.convert(bet);
                GoldenChipsPanel.groupChips(goldenConverter.convert(bet), goldenChips);
            }
        }

        // Balance is checked against the regular part only, on top of the regular amount already
        // staked.
        if (!getEngine().checkBalance(bottomPanel.getRegularBet() + regularValue)) {
            callback.onFailure(null);
        } else if (!checkGoldenChips(goldenChips)) {
            // Some golden chips are no longer owned. After confirmation the whole total is bet as
            // regular money. Example: last round's 100 regular plus a golden 500 becomes a 600
            // regular bet, if the balance covers 600 more.
            final int totalBet = totalValue;
            view().confirmPopup().show(Resources.getText("no_suitable_gc"), new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    if (!getEngine().checkBalance(bottomPanel.getRegularBet() + totalBet)
                            || !checkMaxBets(result, totalConverter)) {
                        callback.onFailure(null);
                    } else {
                        updateBottomPanel(totalBet, totalBet);
                        // totalConverter takes the regular converter's place and EMPTY_GOLDEN
                        // drops the golden chips, so the full amount lands as regular chips.
                        makeBets(result, totalConverter, BetConverter.EMPTY_GOLDEN, animate, callback);
                    }
                }
            }, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    callback.onFailure(null);
                }
            });
        } else if (checkMaxBets(result, totalConverter)) {
            // The normal path: totals move, chips are placed, and the staked golden chips are
            // taken from the golden panel's stock.
            updateBottomPanel(regularValue, totalValue);
            makeBets(result, regularConverter, goldenConverter, animate, callback);
            gChipsPanel.withdraw(goldenChips);
        } else {
            callback.onFailure(null);
        }
    }

    /**
     * Adds the amounts to each area's chip stack and then shows them, animated or at once. The
     * caller's success callback runs through finishHandler.
     */
    protected void makeBets(Collection<BetArea> bets, Converter<BetArea, Integer> regularConverter,
                            Converter<BetArea, List<Integer>> goldenConverter,
                            boolean animate, final Callback<Collection<BetArea>> callback) {
        enableButtons(false);
        // The previous round's bets are hidden once new chips are placed.
        getEngine().hideLastBets();

        // The handler is given bets.size() - 1 and is run once per bet, at the end of each bet's
        // betAction.
        final DelayedHandler finishHandler = new DelayedHandler(bets.size() - 1) {
            @Override
            public void onFinish() {
                callback.onSuccess(bets);
            }
        };
        for (final BetArea bet : bets) {
            int regular = regularConverter.convert(bet);
            final List<Integer> golden = goldenConverter.convert(bet);
            bet.getChips().addRegular(regular, false);
            bet.getChips().addGoldenChips(golden, false);

            for (Integer chipValue : golden) {
                // Logged in whole units. Example: a golden chip of 2500 is logged as 25.0.
                Analytics.log("Golden Chip", "Bet", chipValue / 100.0f);
            }

            Runnable betAction = new Runnable() {
                @Override
                public void run() {
                    updateBet(bet);
                    finishHandler.run();
                }
            };

            if (animate && !TableGame.settings().isTurbo()) {
                // A temporary stack with the same amounts supplies the top chip widget that flies
                // to the area; the area itself is redrawn by updateBet when the flight ends.
                ChipStack stack = new ChipStack();
                stack.setRegularValue(regular, false);
                stack.setGoldenChips(golden, false);
                animateBet(bet, null, stack.getTopChip(), false, betAction);
            } else {
                betAction.run();
            }
        }
    }

    /**
     * Flies a chip between the chip panel and a bet area. fromChip defaults to the selected chip
     * and the flown widget to the area's top chip. With clear set, start and end points and sizes
     * are swapped so the chip flies back to the panel.
     */
    protected void animateBet(BetArea bet, Widget fromChip, Widget animated, boolean clear, Runnable betAction) {
        if (fromChip == null) {
            fromChip = getChip();
        }
        Widget widget = animated == null ? bet.getChips().getTopChip() : animated;
        IPoint2D fromPos = fromChip.localToScene(Point2D.ZERO);
        IPoint2D toPos = bet.getChips().getTopChipPosition();
        IPoint2D fromSize = fromChip.sizeProperty().getValue();
        IPoint2D toSize = bet.getChips().getChipSize();

        getAnimator().moveChip(
                clear ? toPos : fromPos,
                clear ? fromPos : toPos,
                widget,
                clear ? toSize : fromSize,
                clear ? fromSize : toSize,
                betAction);
    }

    protected void updateBet(BetArea bet) {
        bet.update();
        if (bet.getHighlight() != null) {
            // The area's highlight is shown only while the area is empty.
            bet.getHighlight().setVisible(bet.isEmpty());
        }
    }

    /**
     * Adds signed deltas to both totals; clearing passes negative values.
     */
    protected void updateBottomPanel(int regular, int total) {
        bottomPanel.setRegularBet(bottomPanel.getRegularBet() + regular);
        bottomPanel.setTotalBet(bottomPanel.getTotalBet() + total);
    }

    protected void enableButtons(boolean enable) {
        for (Widget button : view().buttons()) {
            button.setInteractive(enable);
        }
    }

    protected void hideButtons() {
        Widgets.setVisible(false, view().buttons());
    }

    /**
     * Shows buttons for the current state: deal and clear when bets are on the table, rebet and
     * rebet-and-deal when only last bets exist, else deal alone, which then reports the empty bet.
     */
    protected void showBetButtons() {
        hideButtons();
        enableButtons(true);
        if (getEngine().hasBets()) {
            view().dealButton().setVisible(true);
            view().clearButton().setVisible(true);
        } else if (getEngine().hasLastBets()) {
            view().rebetButton().setVisible(true);
            view().rebetDealButton().setVisible(true);
        } else {
            view().dealButton().setVisible(true);
        }
    }

    protected void enableBets(boolean enable) {
        for (BetArea bet : getEngine().getBets()) {
            bet.setInteractive(enable);
        }
    }

    /**
     * Asks the platform for the player's golden chips, a map of chip value to count, and applies
     * the answer through the map overload.
     */
    public void updateGoldenChips() {
        GameContext.cp().getGoldenChips(new Handler<Map<Integer, Integer>>() {
            @Override
            public void handle(Map<Integer, Integer> goldenChips) {
                updateGoldenChips(goldenChips);
            }
        });
    }

    public void updateGoldenChips(Map<Integer, Integer> goldenChips) {
        // While golden chips are staked the total exceeds the regular bet and the update is
        // skipped, so counts already withdrawn for the current bet are not overwritten.
        if (bottomPanel.getTotalBet() == bottomPanel.getRegularBet()) {
            gChipsPanel.updateChips(goldenChips);
            // The golden panel is shown only when the regular panel is visible and the golden
            // panel holds chips.
            gChipsPanel.setVisible(chipsPanel.isVisible() && !gChipsPanel.isEmpty());
        }
    }

    protected void configureView() {
        view().dealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The total bet, golden chips included, is logged in whole units.
                Analytics.log("Spin", "Click", bottomPanel.getTotalBet() / 100f);
                deal();
            }
        });
        view().clearButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                clearBets();
            }
        });
        view().rebetButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(false);
            }
        });
        view().rebetDealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(true);
            }
        });
        configureBets();

        // One drag and drop handler serves both panels, so a chip dragged from either lands
        // through the same placeBet path.
        DragDropHandler<Chip> chipsDDHandler = getDragDropHandler();
        chipsPanel.setDragDropHandler(chipsDDHandler);
        gChipsPanel.setDragDropHandler(chipsDDHandler);

        // Linked both ways, so selecting or expanding one panel clears or minimizes the other.
        linkChipPanels(chipsPanel, gChipsPanel);
        linkChipPanels(gChipsPanel, chipsPanel);

        gChipsPanel.getChipsSizeProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                // When the golden panel's chip count drops to zero, the regular panel's default
                // chip is selected.
                if (property.getValue() == 0) {
                    chipsPanel.selectDefaultChip();
                }
            }
        });

        if (GameContext.config().isSettingsEnabled()) {
            TableGame.settings().getTableColorProperty().addListener(new InvalidationListener<StringProperty>() {
                @Override
                public void invalidated(StringProperty color) {
                    changeTableColor(color.getValue());
                }
            });
            // The stored colour is applied once now; the listener only reacts to later changes.
            changeTableColor(TableGame.settings().getTableColor());
        }

        InvalidationListener<BooleanProperty> popupVisibilityListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                // While either golden chips popup is visible, the second argument is false; when
                // it hides, it becomes true again.
                GameContext.cp().sendSetUiElementsStateRequest(null, !property.getValue());
            }
        };
        view().goldenChipsPopup().visibleProperty().addListener(popupVisibilityListener);
        view().goldenChipsInfo().visibleProperty().addListener(popupVisibilityListener);
    }

    /**
     * A selection in master clears the slave's selection (-1 means none), and expanding master
     * minimizes the slave.
     */
    protected void linkChipPanels(final AbstractChipsPanel master, final AbstractChipsPanel slave) {
        master.getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                if (property.getValue() != -1) {
                    slave.setSelectedIndex(-1);
                }
            }
        });
        master.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    slave.minimize();
                }
            }
        });
    }

    protected void configureBets() {
        for (final BetArea bet : getEngine().getBets()) {
            bet.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // A click bets the currently selected chip, from either panel, with animation.
                    placeBet(bet, getChip(), true);
                }
            });
            // Hold to clear is set only when the configured hold delay is positive.
            if (config.getChips().getHoldDelay() > 0) {
                bet.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        clearBet(bet);
                    }
                }, config.getChips().getHoldDelay());
            }
        }
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();
        if (config.isSettingsEnabled()) {
            // Handlers are added to the inherited handlers collection rather than kept locally.
            handlers.add(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
                @Override
                public void handle(ShowSettingsEvent event) {
                    view().settings().show();
                    // The platform is told the settings scene is active.
                    GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
                }
            }));
        }
        handlers.add(Events.addHandler(GoldenChipsInfoEvent.class, new Handler<GoldenChipsInfoEvent>() {
            @Override
            public void handle(GoldenChipsInfoEvent event) {
                showGCPopup();
            }
        }));
        handlers.add(Events.addHandler(GoldenChipsUpdateEvent.class, new Handler<GoldenChipsUpdateEvent>() {
            @Override
            public void handle(GoldenChipsUpdateEvent event) {
                // Platform pushes go through the same guard as fetched counts and are dropped
                // while golden chips are staked.
                updateGoldenChips(event.getGoldenChips());
            }
        }));
    }

    protected DragDropHandler<Chip> getDragDropHandler() {
        return new DragDropHandler<Chip>() {
            @Override
            public void startDrag(Chip dragItem, InteractionEvent event) {
                // Buttons stay disabled during the drag and are re-enabled on drop.
                enableButtons(false);
                Widget chip = dragItem.getDragDropChip();
                // The dragged widget is moved into the animation container unless it is already
                // there.
                if (chip.getParent() != view().animationContainer()) {
                    view().animationContainer().addChildren(chip);
                }
            }

            @Override
            public void move(Chip dragItem, InteractionEvent event) {
                // The pointer's scene point is converted into the container's local space before
                // positioning.
                dragItem.getDragDropChip().setPosition(view().animationContainer().sceneToLocal(event.point()));
            }

            @Override
            public void drop(Chip dragItem, InteractionEvent event) {
                enableButtons(true);
                // A null drag item only re-enables the buttons.
                if (dragItem != null) {
                    for (BetArea betArea : getEngine().getBets()) {
                        if (betArea.hitTest(event)) {
                            // The first area hit by the drop point takes the bet, without
                            // animation because the chip is already there.
                            placeBet(betArea, dragItem, false);
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Hook for subclasses, empty here; called with the stored colour when settings are enabled and
     * on every change.
     */
    protected void changeTableColor(String color) {
    }

    protected void showGCPopup() {
        view().goldenChipsPopup().show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Confirming the golden chips popup opens the golden chips info popup.
                view().goldenChipsInfo().show(null, null);
            }
        }, null);
    }

    /**
     * Turns golden chip values into request entries of value and count. Example: [500, 500, 100]
     * becomes entries 500×2 and 100×1; an empty list gives an empty request.
     */
    public GoldenChipsRequestData gcToServerBet(List<Integer> goldenChips) {
        GoldenChipsRequestData data;
        if (goldenChips.isEmpty()) {
            data = new GoldenChipsRequestData(Collections.<GoldenChipRequestData>emptyList());
        } else {
            Map<Integer, Integer> gc = GoldenChipsPanel.groupChips(goldenChips, null);
            List<GoldenChipRequestData> serverBet = new ArrayList<>();
            for (Integer value : gc.keySet()) {
                serverBet.add(new GoldenChipRequestData((long) value, (long) gc.get(value)));
            }
            data = new GoldenChipsRequestData(serverBet);
        }
        return data;
    }

    /**
     * Inverse of gcToServerBet: each entry expands into count copies of its value. Example: value
     * 500, count 2 gives [500, 500]. A null response, null list or empty list gives an empty list.
     */
    public List<Integer> serverBetToGC(GoldenChipsResponseData serverBet) {
        List<Integer> goldenChips;
        if (serverBet == null || serverBet.getGoldenChips() == null || serverBet.getGoldenChips().isEmpty()) {
            goldenChips = Collections.emptyList();
        } else {
            goldenChips = new ArrayList<>();
            for (GoldenChipResponseData data : serverBet.getGoldenChips()) {
                for (int i = 0; i < data.getCount(); i++) {
                    // The long value is narrowed to int, the type used for chip values in this
                    // class.
                    goldenChips.add((int) (long) data.getValue());
                }
            }
        }
        return goldenChips;
    }

    public void showPayTable() {
        view().paytable().show();
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
    }

    /**
     * Reads the shared engine set in init; it is not ready before then.
     */
    protected TableEngine getEngine() {
        return TableGame.engine();
    }

    protected BaseTableAnimator getAnimator() {
        return animator;
    }

    /**
     * Default animator on the view's animation container; subclasses may override it.
     */
    protected BaseTableAnimator createAnimator() {
        return new BaseTableAnimator(view().animationContainer());
    }

    /**
     * Called once from init; the result becomes the shared table engine.
     */
    protected abstract TableEngine createEngine();
}
