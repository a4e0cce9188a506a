/*
 * Shows a three-column grid of twenty level tiles for the sentences quiz and lets the player open
 * only the current level. onCreate builds the adapter over movieList, loads the sentences data
 * through the game handler from ReferenceWrapper, then fills the list with placeholder Movie rows
 * and notifies the adapter. On each bind, the adapter reads the solved-sentence count from
 * PrefManager, turns it into a level index, and styles tiles before, at and after that index
 * differently. A tap on the tile whose position equals that index starts the question activity
 * with the "game" extra set to "sentences".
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

import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.Uc_Pubg_MainActivity;
import com.lornevel.ucfreeapp.utils.PrefManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Uc_Pubg_quiz_sentences_levelActivity extends AppCompatActivity {

    /**
     * Backing list handed to mAdapter by reference, so rows added to it later appear once
     * notifyDataSetChanged is called, as prepareMovieData does.
     */
    private List<Movie> movieList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MoviesAdapter mAdapter;
    private PrefManager prefManager;

    private ReferenceWrapper referenceWrapper;
    DatabaseHandler databaseHandler;
    private LinearLayout QuestionOverLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_level_gamify);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        prefManager = new PrefManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        QuestionOverLayout = (LinearLayout) findViewById(R.id.QuestionOverLayout);
        mAdapter = new MoviesAdapter(this, movieList);
        // Three columns, so the twenty tiles lay out as six full rows and a last row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // The game handler comes from the shared ReferenceWrapper instance. Load failures here are
        // only printed, so the grid still appears even if the sentences data did not load.
        referenceWrapper = ReferenceWrapper.getReferenceWrapper(this);
        try {
            databaseHandler = new DatabaseHandler(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            referenceWrapper.getGameHandler().loadsentencesData(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs after the adapter is attached, so its notifyDataSetChanged call redraws the grid
        // with the new rows.
        prepareMovieData();

    }

    /**
     * Uses the same "first" file and "Time" key as the language screen, so writing here also
     * changes that screen's first-run check.
     */
    public void setTime(boolean setval) {
        SharedPreferences.Editor editor = getSharedPreferences("first", MODE_PRIVATE).edit();
        editor.putBoolean("Time", setval);
        editor.commit();
    }

    /**
     * Returns true when the key was never written, so a fresh install reads as a first run.
     */
    public boolean getTime() {
        SharedPreferences prefs = getSharedPreferences("first", MODE_PRIVATE);
        return prefs.getBoolean("Time", true);
    }

    /**
     * Prepares sample data to provide data set to adapter
     */
    private void prepareMovieData() {
        // Only the first row gets an empty title; the other nineteen keep a null title, which a
        // TextView shows as no text. getItemCount returns this list's size, so the number of rows
        // added here is the number of level tiles; the count-to-level mapping in onBindViewHolder
        // stops at level 19, the twentieth tile.
        Movie movie = new Movie("");
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);

        movie = new Movie();
        movieList.add(movie);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Starts the main activity without calling super, so this screen is not finished and stays
        // below the new one in the back stack.
        Intent in = new Intent(Uc_Pubg_quiz_sentences_levelActivity.this, Uc_Pubg_MainActivity.class);
        startActivity(in);
    }


    /**
     * One level field is shared by all rows: each bind rewrites it from the stored count before
     * styling, and the click listeners read it at tap time, not at bind time.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

        Context context;
        private final PrefManager prefManager;

        private List<Movie> moviesList;
        public int level;
        /**
         * Filled in a field initializer through the outer activity's resources, so the adapter has
         * to be created once the activity has its context, as onCreate does.
         */
        private Drawable[] colors = new Drawable[]{
                getResources().getDrawable(R.drawable.adbg1),
                getResources().getDrawable(R.drawable.adbg2),
                getResources().getDrawable(R.drawable.adbg3),
                getResources().getDrawable(R.drawable.adbg4),
        };

        /**
         * Locked-tile backgrounds, cycled by position in the same way as colors.
         */
        private Drawable[] colors_lock = new Drawable[]{
                getResources().getDrawable(R.drawable.bglock11),
                getResources().getDrawable(R.drawable.bglock12),
                getResources().getDrawable(R.drawable.bglock13),
                getResources().getDrawable(R.drawable.bglock14),
        };


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView levelbg;

            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
                levelbg = (ImageView) view.findViewById(R.id.levelbg);

            }
        }


        /**
         * context is the activity passed from onCreate. The level count below is read through the
         * static PrefManager.getsentencesno, not through this instance.
         */
        public MoviesAdapter(Context context, List<Movie> moviesList) {
            this.context = context;
            this.moviesList = moviesList;
            prefManager = new PrefManager(this.context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.level_list_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Cycles the four backgrounds.
            int colorPos = position % colors.length;
            int colorPos_lock = position % colors_lock.length;

            // The title first gets the row's own text, which is empty for every placeholder row;
            // only unlocked tiles overwrite it with their number below.
            Movie movie = moviesList.get(position);
            holder.title.setText(movie.getTitle());
            holder.title.setTextColor(getResources().getColor(R.color.white));

            // every 5 solved sentences unlock the next level
            int sentencesNo = PrefManager.getsentencesno(Uc_Pubg_quiz_sentences_levelActivity.this);
            // Example: a count of 7 falls in 6..10, so level is 1: tile 0 shows unlocked, tile 1
            // is the playable one, and tiles 2 to 19 show locked. A count of 0 or above 100
            // matches no branch, so level keeps the value it last held, which is 0 before any
            // assignment.
            if (sentencesNo >= 1 && sentencesNo <= 5) {
                level = 0;
            } else if (sentencesNo >= 6 && sentencesNo <= 10) {
                level = 1;
            } else if (sentencesNo >= 11 && sentencesNo <= 15) {
                level = 2;
            } else if (sentencesNo >= 16 && sentencesNo <= 20) {
                level = 3;
            } else if (sentencesNo >= 21 && sentencesNo <= 25) {
                level = 4;
            } else if (sentencesNo >= 26 && sentencesNo <= 30) {
                level = 5;
            } else if (sentencesNo >= 31 && sentencesNo <= 35) {
                level = 6;
            } else if (sentencesNo >= 36 && sentencesNo <= 40) {
                level = 7;
            } else if (sentencesNo >= 41 && sentencesNo <= 45) {
                level = 8;
            } else if (sentencesNo >= 46 && sentencesNo <= 50) {
                level = 9;
            } else if (sentencesNo >= 51 && sentencesNo <= 55) {
                level = 10;
            } else if (sentencesNo >= 56 && sentencesNo <= 60) {
                level = 11;
            } else if (sentencesNo >= 61 && sentencesNo <= 65) {
                level = 12;
            } else if (sentencesNo >= 66 && sentencesNo <= 70) {
                level = 13;
            } else if (sentencesNo >= 71 && sentencesNo <= 75) {
                level = 14;
            } else if (sentencesNo >= 76 && sentencesNo <= 80) {
                level = 15;
            } else if (sentencesNo >= 81 && sentencesNo <= 85) {
                level = 16;
            } else if (sentencesNo >= 86 && sentencesNo <= 90) {
                level = 17;
            } else if (sentencesNo >= 91 && sentencesNo <= 95) {
                level = 18;
            } else if (sentencesNo >= 96 && sentencesNo <= 100) {
                level = 19;
            }

            // Tiles before the current level get the normal background and their 1-based number
            // but do nothing when tapped; every other tile first gets a locked background.
            if (position < level) {
                holder.levelbg.setBackground(colors[colorPos]);
                holder.title.setText(String.valueOf(position + 1));
            } else {
                holder.levelbg.setBackground(colors_lock[colorPos_lock]);
            }
            // Replaces the locked style just set, for the current tile only. For level 3, tiles 0
            // to 3 show the numbers 1 to 4, and only the one showing 4 can be played.
            if (position == level) {
                holder.levelbg.setBackground(colors[colorPos]);
                holder.title.setText(String.valueOf(position + 1));
            }

            holder.levelbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tile equal to level opens a quiz. level is read when the tile is
                    // tapped, so it holds the value from the most recent bind.
                    if (position == level) {
                        Intent in = new Intent(Uc_Pubg_quiz_sentences_levelActivity.this, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class);
                        in.putExtra("game", "sentences");
                        startActivity(in);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return moviesList.size();
        }
    }

    /**
     * Plain row holder; the adapter in this file reads only its title.
     */
    public class Movie {
        private String title, genre, year;

        public Movie() {
        }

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

}
