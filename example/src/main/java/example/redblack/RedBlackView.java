/*
 * Binds the scene's widgets by layout id: each annotated method returns the widget with that id
 * inside the table-scene layout, the same ids the tests fetch by name.
 */
package example.redblack;

import com.bralevo.ngm.games.common4.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;

@JMM("table-scene")
public interface RedBlackView extends IBaseTableView {

    @JMM("red")
    BetArea red();

    @JMM("black")
    BetArea black();

    @JMM("card")
    ImageCard card();

    @JMM("double_button")
    Widget doubleButton();

    @JMM("paytable_button")
    Widget paytableButton();
}
