/*
 * Shows a grid of quiz levels. Tiles before the player's current level are drawn open, the current
 * tile is playable and later tiles are locked. onCreate attaches a three-column RecyclerView to an
 * adapter over a list of placeholder entries. It then runs a one-time database setup guarded by a
 * shared-preferences flag, loads question data for the language stored by PrefManager, and fills
 * the list last. The adapter works out the current level from the saved question number on every
 * bind, and tapping the current tile opens the question screen with the "game" extra set to
 * "quiz".
 */
package com.lornevel.ucfreeapp.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.Uc_Pubg_MainActivity;
import com.lornevel.ucfreeapp.utils.PrefManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Uc_Pubg_quiz_TSD_levelActivity extends AppCompatActivity {

    /**
     * Backing list shared by reference with the adapter; it stays empty until prepareMovieData
     * appends entries, so the grid draws nothing before that.
     */
    private final List<Movie> movieList = new ArrayList<>();
    /**
     * Assigned only if the DatabaseHandler constructor does not throw; after an IOException it
     * stays null.
     */
    DatabaseHandler databaseHandler;
    private RecyclerView recyclerView;
    private MoviesAdapter mAdapter;
    private LinearLayout QuestionOverLayout;
    private PrefManager prefManager;
    private ReferenceWrapper referenceWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_level_gamify);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        prefManager = new PrefManager(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        QuestionOverLayout = (LinearLayout) findViewById(R.id.QuestionOverLayout);

        // The adapter holds this same list instance, so entries added later appear after
        // notifyDataSetChanged without passing the list again.
        mAdapter = new MoviesAdapter(this, movieList);

        // Three columns, so the 30 tiles added later form ten rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Shared helper that supplies the database class and game handler used below.
        referenceWrapper = ReferenceWrapper.getReferenceWrapper(this);

        try {
            databaseHandler = new DatabaseHandler(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // getTime returns true until setTime(false) has been stored, so setFirstTime(10) runs once
        // for as long as the preferences file persists; clearing app data makes it run again.
        if (getTime() == true) {
            referenceWrapper.getDataBaseClass().setFirstTime(10);

            setTime(false);
        }


        // Language name read from preferences and compared case-insensitively, so "hindi" and
        // "Hindi" both select the Hindi loader.
        String language = PrefManager.getlanguage(Uc_Pubg_quiz_TSD_levelActivity.this);

        // A failed load only prints the stack trace; the grid is still built below.
        if (language.equalsIgnoreCase("Hindi")) {
            try {
                referenceWrapper.getGameHandler().loadHindiData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (language.equalsIgnoreCase("English")) {
            try {
                referenceWrapper.getGameHandler().loadEnglishData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (language.equalsIgnoreCase("Marathi")) {
            try {
                referenceWrapper.getGameHandler().loadmarathiData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (language.equalsIgnoreCase("Gujarati")) {
            try {
                referenceWrapper.getGameHandler().loadgujaratiData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (language.equalsIgnoreCase("Tamil")) {
            try {
                referenceWrapper.getGameHandler().loadtamilData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (language.equalsIgnoreCase("Telugu")) {
            try {
                referenceWrapper.getGameHandler().loadteluguData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (language.equalsIgnoreCase("Urdu")) {
            try {
                referenceWrapper.getGameHandler().loadurduData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (language.equalsIgnoreCase("Bengali")) {
            try {
                referenceWrapper.getGameHandler().loadbengaliData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                referenceWrapper.getGameHandler().loadEnglishData(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after the data load, as the last step of onCreate.
        prepareMovieData();
    }

    /**
     * Stores the first-run flag with commit, which writes synchronously before returning, so the
     * next getTime sees the new value.
     */
    public void setTime(boolean status) {
        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Time", status);
        editor.commit();
    }


    /**
     * Defaults to true when the "Time" key has never been written, which marks the very first
     * launch.
     */
    public boolean getTime() {

        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        return preferences.getBoolean("Time", true);
    }

    /**
     * Adds 30 entries with empty titles, one per level tile; the adapter's level mapping reaches
     * 30, one past the last position 29.
     */
    private void prepareMovieData() {
        Movie movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);

        movie = new Movie("");
        movieList.add(movie);


        // The adapter was attached while the list was empty, so it must be told the data changed
        // for the tiles to appear.
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(Uc_Pubg_quiz_TSD_levelActivity.this, Uc_Pubg_MainActivity.class));
    }

    /**
     * Entry for one tile; the adapter reads only its title.
     */
    public class Movie {
        private String title;
        private String year, genre;

        public Movie() {
        }

        /**
         * Only title comes from the argument; year and genre keep their null default.
         */
        public Movie(String title) {
            this.title = title;
            this.genre = genre;
            this.year = year;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }

    /**
     * Builds one tile per list entry and decides from saved progress whether each tile is open,
     * current or locked.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

        private final PrefManager prefManager;
        Context context;
        /**
         * Written on every bind and read when a tile is tapped, so a click compares against the
         * value from the most recent bind, not the bind of that tile.
         */
        public int level;
        private List<Movie> moviesList;
        /**
         * Four drawables of each kind, cycled by position.
         */
        private Drawable[] colors = {getResources().getDrawable(R.drawable.adbg1),
                getResources().getDrawable(R.drawable.adbg2),
                getResources().getDrawable(R.drawable.adbg3),
                getResources().getDrawable(R.drawable.adbg4)};

        /**
         * Locked backgrounds, picked by the same position modulo 4 as the open ones.
         */
        private Drawable[] colors_lock = {getResources().getDrawable(R.drawable.bglock11),
                getResources().getDrawable(R.drawable.bglock12),
                getResources().getDrawable(R.drawable.bglock13),
                getResources().getDrawable(R.drawable.bglock14)};

        public MoviesAdapter(Context context, List<Movie> moviesList) {
            this.context = context;
            this.moviesList = moviesList;
            prefManager = new PrefManager(this.context);
        }

        @Override
        public MoviesAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, because the RecyclerView adds the row
            // itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.level_list_row, parent, false);

            return new MoviesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MoviesAdapter.MyViewHolder holder, final int position) {
            // Cycles backgrounds by position; position 5 gives 5 % 4 = 1, the second drawable.
            int colorPos = position % colors.length;
            int colorPos_lock = position % colors_lock.length;

            Movie movie = moviesList.get(position);
            // The entry title is empty, so locked tiles show no text; the number is written only
            // for open and current tiles below.
            holder.title.setText(movie.getTitle());
            holder.title.setTextColor(getResources().getColor(R.color.white));

            // Read on each bind, so rebound tiles reflect progress saved by the question screen.
            int questionNo = PrefManager.getquestionno(Uc_Pubg_quiz_TSD_levelActivity.this);

            // Every block of five questions corresponds to one level
            if (questionNo >= 1 && questionNo <= 5) {
                // For question numbers 1 to 155 the chain gives level = (questionNo - 1) / 5, so
                // 12 gives 11 / 5 = 2. A number outside that range matches no branch, and level
                // keeps the value from the previous bind, which is 0 on the first bind.
                level = 0;
            } else if (questionNo >= 6 && questionNo <= 10) {
                level = 1;
            } else if (questionNo >= 11 && questionNo <= 15) {
                level = 2;
            } else if (questionNo >= 16 && questionNo <= 20) {
                level = 3;
            } else if (questionNo >= 21 && questionNo <= 25) {
                level = 4;
            } else if (questionNo >= 26 && questionNo <= 30) {
                level = 5;
            } else if (questionNo >= 31 && questionNo <= 35) {
                level = 6;
            } else if (questionNo >= 36 && questionNo <= 40) {
                level = 7;
            } else if (questionNo >= 41 && questionNo <= 45) {
                level = 8;
            } else if (questionNo >= 46 && questionNo <= 50) {
                level = 9;
            } else if (questionNo >= 51 && questionNo <= 55) {
                level = 10;
            } else if (questionNo >= 56 && questionNo <= 60) {
                level = 11;
            } else if (questionNo >= 61 && questionNo <= 65) {
                level = 12;
            } else if (questionNo >= 66 && questionNo <= 70) {
                level = 13;
            } else if (questionNo >= 71 && questionNo <= 75) {
                level = 14;
            } else if (questionNo >= 76 && questionNo <= 80) {
                level = 15;
            } else if (questionNo >= 81 && questionNo <= 85) {
                level = 16;
            } else if (questionNo >= 86 && questionNo <= 90) {
                level = 17;
            } else if (questionNo >= 91 && questionNo <= 95) {
                level = 18;
            } else if (questionNo >= 96 && questionNo <= 100) {
                level = 19;
            } else if (questionNo >= 101 && questionNo <= 105) {
                level = 20;
            } else if (questionNo >= 106 && questionNo <= 110) {
                level = 21;
            } else if (questionNo >= 111 && questionNo <= 115) {
                level = 22;
            } else if (questionNo >= 116 && questionNo <= 120) {
                level = 23;
            } else if (questionNo >= 121 && questionNo <= 125) {
                level = 24;
            } else if (questionNo >= 126 && questionNo <= 130) {
                level = 25;
            } else if (questionNo >= 131 && questionNo <= 135) {
                level = 26;
            } else if (questionNo >= 136 && questionNo <= 140) {
                level = 27;
            } else if (questionNo >= 141 && questionNo <= 145) {
                level = 28;
            } else if (questionNo >= 146 && questionNo <= 150) {
                level = 29;
            } else if (questionNo >= 151 && questionNo <= 155) {
                // 151 to 155 gives level 30, past the last position 29, so every tile is drawn
                // open and no tile is current.
                level = 30;
            }

            // Tiles before the current level get an open background and their 1-based number; with
            // level 2, positions 0 and 1 show "1" and "2".
            if (position < level) {
                holder.levelbg.setBackground(colors[colorPos]);
                holder.title.setText(String.valueOf(position + 1));
            } else {
                holder.levelbg.setBackground(colors_lock[colorPos_lock]);
            }

            // Replaces the locked background set just above for the current tile, so with level 2
            // position 2 shows open and numbered "3".
            if (position == level) {
                holder.levelbg.setBackground(colors[colorPos]);
                holder.title.setText(String.valueOf(position + 1));
            }

            holder.levelbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the current tile opens questions, and completed tiles do not reopen.
                    // The check reads the level field at tap time.
                    if (position == level) {
                        Intent intent = new Intent(Uc_Pubg_quiz_TSD_levelActivity.this, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class);
                        // The "game" extra tells the question screen which set to use, here
                        // "quiz".
                        intent.putExtra("game", "quiz");
                        startActivity(intent);


                    } else {
                        // Tapping any other tile only shows a short toast.
                        Toast.makeText(context, "111111111111", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // One tile per list entry, so 30 here.
            return moviesList.size();
        }

        /**
         * Caches the title text and background image of one level_list_row item.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView levelbg;

            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
                levelbg = (ImageView) view.findViewById(R.id.levelbg);
            }
        }
    }
}
