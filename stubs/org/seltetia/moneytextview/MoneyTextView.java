// Stand-in for MoneyTextView (org.seltetia.moneytextview), whose library Maven Central does not serve: only the members this app calls.
package org.seltetia.moneytextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/** Shows an amount with two decimals and digit grouping, after its currency symbol. */
public class MoneyTextView extends AppCompatTextView {
    private final DecimalFormat format = new DecimalFormat("#,##0.00");
    private float amount;
    private String symbol = "";

    public MoneyTextView(Context context) { this(context, null); }

    public MoneyTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAmount(float amount) {
        this.amount = amount;
        render();
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol == null ? "" : symbol;
        render();
    }

    private void render() {
        setText(symbol.isEmpty() ? format.format(amount) : symbol + " " + format.format(amount));
    }
}
