/*
 * Shows a list of languages as radio buttons and reports taps. The language passed to the
 * constructor decides which entry is checked: submitList sets a checked flag on every entity, and
 * onBindViewHolder copies that flag into the row's radio button. Taps on the button or the row go
 * to the listener set with setOnItemClickListener, which receives the entity at the tapped
 * position.
 */
package com.selrizo.songs.mp3.downloader.Adapters.DialogAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.DatabaseUtils.LanguageEntity;
import com.selrizo.songs.mp3.downloader.R;

import java.util.List;

public class LanguageAdpt extends ListAdapter<LanguageEntity, LanguageAdpt.CategoryViewHolder> {
    private static final String TAG = "LanguageAdpt";
    /**
     * Serves only as a scratch reference inside the submitList loop; after the loop it holds the
     * last entity in the list.
     */
    private LanguageEntity languageEntity;
    private int checkedPosition;
    private String lang;

    @Override
    public void submitList(List<LanguageEntity> list) {
        super.submitList(list);
        if (lang != null) {
            for (int j = 0; j < list.size(); j++) {
                // The comparison is an exact, case-sensitive match on the language text.
                if (list.get(j).getLanguage().equals(lang)) {
                    // If several entries match, checkedPosition ends up at the last one; if
                    // none match it keeps its previous value, 0 at first.
                    checkedPosition = j;
                    languageEntity = list.get(j);
                    languageEntity.setChecked(true);
                } else {
                    languageEntity = list.get(j);
                    languageEntity.setChecked(false);
                }
            }
        }
    }

    public LanguageAdpt(String lang) {
        super(DIFF_CALLBACK);
        this.lang = lang;
    }

    public interface OnItemClickListener {
        void onItemClick(LanguageEntity languageEntity);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Items are matched by id, and their contents by language text only. The checked flag is not
     * compared, so a change to it alone does not make a row rebind.
     */
    private static final DiffUtil.ItemCallback<LanguageEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<LanguageEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull LanguageEntity oldItem, @NonNull LanguageEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull LanguageEntity oldItem, @NonNull LanguageEntity newItem) {
            return oldItem.getLanguage().equals(newItem.getLanguage());
        }
    };

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_adp_layout, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        LanguageEntity language = getItem(position);
        holder.radioButton.setText(language.getLanguage());
        holder.radioButton.setChecked(language.isChecked());
    }

    /**
     * Returns the entity at that position in the list currently shown, as it stands after the last
     * diff was applied.
     */
    public LanguageEntity getLangAt(int position) {
        return getItem(position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioCategory);
            // The button and the whole row get the same handler, so a tap on either reports the
            // same entity. A position of NO_POSITION, which occurs while the item is being removed
            // or re-laid out, drops the tap.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemClickListener.onItemClick(getItem(position));
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemClickListener.onItemClick(getItem(position));
                    }
                }
            });
        }
    }
}
