/*
 * Blanks all three fields, clears edited so CosInputWatcher skips recomputing while they empty,
 * and returns focus to the cosine field.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class SinCosClearClickListener implements View.OnClickListener {
		final SinCosConverterFragment owner;
		
		SinCosClearClickListener(SinCosConverterFragment owner) {
			this.owner = owner;
		}
		
		@Override 
		public void onClick(View v) {
			owner.edited = false;
			owner.cosEdit.setText("");
			owner.sinEdit.setText("");
			owner.tangEdit.setText("");
			
			owner.cosEdit.requestFocus();
		}
}
