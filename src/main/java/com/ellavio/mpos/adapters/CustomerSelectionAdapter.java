/*
 * Lists customers for selection in one of two modes, chosen by the constructor: person cards,
 * which pair a person with a card, or bare persons. Binding builds a display name from the first
 * and last name, falling back to the language default, and stores it in the names list by
 * position; it also fills a detail line. Tapping a row passes that stored name, plus ids and the
 * email, to the CustomerSelectionListener. The click handler reads names only when the tap
 * happens, by which time the same bind has already stored the name.
 */
package com.ellavio.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.Person;
import com.ellavio.mpos.entities.PersonCard;
import com.ellavio.mpos.interfaces.CustomerSelectionListener;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class CustomerSelectionAdapter extends RecyclerView.Adapter<CustomerSelectionAdapter.ViewHolder> {

    /**
     * Set only by the first constructor; when it is non-null, binding and counting run in card
     * mode.
     */
    private List personCards;
    /**
     * Display names indexed by adapter position; setName fills them during binding and the click
     * handlers read them.
     */
    private ArrayList names = new ArrayList();
    private CustomerSelectionListener listener;
    /**
     * Set only by the second constructor, and used whenever personCards is null.
     */
    private List persons;

    public CustomerSelectionAdapter(List personCard,CustomerSelectionListener l) {
        personCards=personCard;
        listener=l;
    }

    public CustomerSelectionAdapter(CustomerSelectionListener l, List person) {
        persons=person;
        listener=l;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name="";
        String detail="";

        if(personCards!=null) {

            // The name is the first name, then a space and the last name. Example: first Ann and
            // last Lee give "Ann Lee"; last Lee alone gives " Lee" with a leading space; if
            // neither is set, the default name is used.
            if (((PersonCard) personCards.get(position)).getPerson() != null && ((PersonCard) personCards.get(position)).getPerson().getName() != null) {
                if (((PersonCard) personCards.get(position)).getPerson().getName().getFirst() != null) {
                    name = name + ((PersonCard) personCards.get(position)).getPerson().getName().getFirst();
                }
            }
            if (((PersonCard) personCards.get(position)).getPerson() != null && ((PersonCard) personCards.get(position)).getPerson().getName() != null) {
                if (((PersonCard) personCards.get(position)).getPerson().getName().getLast() != null) {
                    name = name + " " + ((PersonCard) personCards.get(position)).getPerson().getName().getLast();
                }
            }

            // Default name
            if (name.equals("")) name = LanguageManager.getInstance().getDefaultCustomerName();


            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the card's peripheral code equals Global.customerMfCode, the card number
                    // is passed with Global.mfCode in front of it; any other card passes the
                    // number unchanged. In both cases the card id and the person's email follow,
                    // and the email is null when there is no person.
                    if(((PersonCard) personCards.get(position)).getCard().getPeripheralString().getCode().equals(Global.customerMfCode)) {

                        listener.onCustomerSelected((String) names.get(position), ((PersonCard) personCards.get(position)).getPersonId(),
                                Global.mfCode + ((PersonCard) personCards.get(position)).getCard().getCardNumber(),
                                ((PersonCard) personCards.get(position)).getCard().getId(),((PersonCard) personCards.get(position)).getPerson() != null ? ((PersonCard) personCards.get(position)).getPerson().getEmail() : null);
                    }else{
                        listener.onCustomerSelected((String) names.get(position), ((PersonCard) personCards.get(position)).getPersonId(),
                                ((PersonCard) personCards.get(position)).getCard().getCardNumber(),
                                ((PersonCard) personCards.get(position)).getCard().getId(),((PersonCard) personCards.get(position)).getPerson() != null ? ((PersonCard) personCards.get(position)).getPerson().getEmail() : null);
                    }
                }
            });

            setName(position, name);
            holder.nameView.setText(name);


            // The detail line shows the card's peripheral code and its number, in the form "code :
            // number".
            detail = ((PersonCard) personCards.get(position)).getCard().getPeripheralString().getCode() + " : " + ((PersonCard) personCards.get(position)).getCard().getCardNumber();
            holder.detailView.setText(detail);

        }else{

            if (((Person) persons.get(position)).getName() != null) {
                if (((Person) persons.get(position)).getName().getFirst() != null) {
                    name = name + ((Person) persons.get(position)).getName().getFirst();
                }
            }
            if (((Person) persons.get(position)).getName() != null) {
                if (((Person) persons.get(position)).getName().getLast() != null) {
                    name = name + " " + ((Person) persons.get(position)).getName().getLast();
                }
            }

            // Default name
            if (name.equals("")) name = LanguageManager.getInstance().getDefaultCustomerName();

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Bare persons have no card, so the card number and card id are passed as
                        // empty strings.
                        listener.onCustomerSelected((String) names.get(position), ((Person) persons.get(position)).getId(),"","",((Person) persons.get(position)).getEmail());
                }
            });

            holder.nameView.setText(name);

            // The detail joins zip code and street with a line break and skips whichever is null.
            // For example, zip 1000 and street Main give "1000" with "Main" on the next line, and
            // a street alone gives just the street.
            if(((Person) persons.get(position)).getAddress()!=null) {

                if(((Person) persons.get(position)).getAddress().getZipCode()!=null){
                    detail=((Person) persons.get(position)).getAddress().getZipCode();
                }

                if(((Person) persons.get(position)).getAddress().getStreet()!=null) {

                    if (detail.equalsIgnoreCase("")) {
                        detail = ((Person) persons.get(position)).getAddress().getStreet();
                    }else {
                        detail = detail + "\n" + ((Person) persons.get(position)).getAddress().getStreet();
                    }
                }
            }

            setName(position, name);
            // Single-line mode is turned off so that the line break between zip code and street
            // shows.
            holder.detailView.setSingleLine(false);
            holder.detailView.setText(detail);
        }
    }

    // Keeps the shown name at the item's position, also when a row is bound again
    private void setName(int position, String name) {
        while (names.size() <= position) names.add(null);
        // The loop above pads the list with nulls so positions can be bound in any order: binding
        // position 3 first grows the list to four entries, then this sets the last one.
        names.set(position, name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i1,viewGroup,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Card mode counts cards; otherwise it counts persons, which must then be non-null.
        if(personCards!=null){
            return personCards.size();
        }
        return persons.size();
    }


    /**
     * Holds the card container that receives taps, and the two text views for the name and the
     * detail.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder {
        protected CustomTextView nameView;
        protected CustomTextView detailView;
        protected CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.M0);
            nameView = (CustomTextView) itemView.findViewById(R.id.eb);
            detailView = (CustomTextView) itemView.findViewById(R.id.gb);
        }
    }
}
