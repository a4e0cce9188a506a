/*
 * Shows a grid of 20 maths levels. Tiles before the current level are open, the current tile is
 * playable and later tiles are locked. onCreate attaches a three-column RecyclerView to an adapter
 * over a list of entries, runs a one-time database setup guarded by a preferences flag, loads the
 * maths question data and then fills the list. Each bind maps the saved maths question number to a
 * level, and tapping the current tile opens the question screen with the "game" extra set to
 * "maths".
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

public class Uc_Pubg_quiz_maths_levelActivity extends AppCompatActivity {


    /**
     * Shared by reference with the adapter; empty until prepareMovieData appends to it.
     */
    private final List<Movie> movieList = new ArrayList<>();
    /**
     * Left null if the DatabaseHandler constructor throws IOException.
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

        mAdapter = new MoviesAdapter(this, movieList);

        // Three columns, so the 20 tiles form seven rows, and the last row holds two tiles.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        referenceWrapper = ReferenceWrapper.getReferenceWrapper(this);

        try {
            databaseHandler = new DatabaseHandler(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // setFirstTime(10) runs only while the "Time" flag is unset or true; setTime(false) right
        // after it stops the call on later launches.
        if (getTime() == true) {
            referenceWrapper.getDataBaseClass().setFirstTime(10);

            setTime(false);
        }

        // The maths data does not depend on the chosen language; a failed load only prints the
        // stack trace and the grid is still built.
        try {
            referenceWrapper.getGameHandler().loadmathsData(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fills the list after the load, as the last step of onCreate.
        prepareMovieData();
    }

    /**
     * Uses the same "first" file and "Time" key as the other level screen, so the one-time setup
     * runs in whichever of the two opens first. commit writes synchronously.
     */
    public void setTime(boolean status) {
        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Time", status);
        editor.commit();
    }


    /**
     * Defaults to true when the key has never been written.
     */
    public boolean getTime() {

        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        return preferences.getBoolean("Time", true);
    }

    /**
     * Adds 20 entries, matching levels 0 to 19 from the mapping below. The first entry has an
     * empty title; the rest use the no-argument constructor, so their title is null.
     */
    private void prepareMovieData() {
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


        // Needed because the adapter was attached while the list was empty.
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(Uc_Pubg_quiz_maths_levelActivity.this, Uc_Pubg_MainActivity.class));
    }

    /**
     * Tile entry; the adapter reads only its title.
     */
    public class Movie {
        private String title;
        private String year, genre;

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

    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

        private final PrefManager prefManager;
        Context context;
        /**
         * Rewritten on each bind and read at tap time, so a click uses the value from the latest
         * bind.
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
         * Locked backgrounds, indexed by position modulo 4 like the open set.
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
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.level_list_row, parent, false);

            return new MoviesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MoviesAdapter.MyViewHolder holder, final int position) {
            // Position 6 gives 6 % 4 = 2, the third drawable of each set.
            int colorPos = position % colors.length;
            int colorPos_lock = position % colors_lock.length;

            Movie movie = moviesList.get(position);
            holder.title.setText(movie.getTitle());
            holder.title.setTextColor(getResources().getColor(R.color.white));

            // Read from preferences on every bind, so rebinding shows progress saved by the
            // question screen.
            int mathNo = PrefManager.getmathno(Uc_Pubg_quiz_maths_levelActivity.this);

            // Every block of five questions corresponds to one level
            if (mathNo >= 1 && mathNo <= 5) {
                // For 1 to 100 the chain gives level = (mathNo - 1) / 5, so 37 gives 36 / 5 = 7:
                // tiles 1 to 7 are open and tile 8 is current. Values outside 1 to 100 match
                // nothing and leave level as the last bind set it, 0 at first.
                level = 0;
            } else if (mathNo >= 6 && mathNo <= 10) {
                level = 1;
            } else if (mathNo >= 11 && mathNo <= 15) {
                level = 2;
            } else if (mathNo >= 16 && mathNo <= 20) {
                level = 3;
            } else if (mathNo >= 21 && mathNo <= 25) {
                level = 4;
            } else if (mathNo >= 26 && mathNo <= 30) {
                level = 5;
            } else if (mathNo >= 31 && mathNo <= 35) {
                level = 6;
            } else if (mathNo >= 36 && mathNo <= 40) {
                level = 7;
            } else if (mathNo >= 41 && mathNo <= 45) {
                level = 8;
            } else if (mathNo >= 46 && mathNo <= 50) {
                level = 9;
            } else if (mathNo >= 51 && mathNo <= 55) {
                level = 10;
            } else if (mathNo >= 56 && mathNo <= 60) {
                level = 11;
            } else if (mathNo >= 61 && mathNo <= 65) {
                level = 12;
            } else if (mathNo >= 66 && mathNo <= 70) {
                level = 13;
            } else if (mathNo >= 71 && mathNo <= 75) {
                level = 14;
            } else if (mathNo >= 76 && mathNo <= 80) {
                level = 15;
            } else if (mathNo >= 81 && mathNo <= 85) {
                level = 16;
            } else if (mathNo >= 86 && mathNo <= 90) {
                level = 17;
            } else if (mathNo >= 91 && mathNo <= 95) {
                level = 18;
            } else if (mathNo >= 96 && mathNo <= 100) {
                level = 19;
            }


            // Earlier levels get an open background and their 1-based number; later levels get a
            // locked background and keep the entry title.
            if (position < level) {
                holder.levelbg.setBackground(colors[colorPos]);
                holder.title.setText(String.valueOf(position + 1));
            } else {
                holder.levelbg.setBackground(colors_lock[colorPos_lock]);
            }

            // The current tile replaces the locked background set just above with an open one and
            // shows its number.
            if (position == level) {
                holder.levelbg.setBackground(colors[colorPos]);
                holder.title.setText(String.valueOf(position + 1));
            }

            holder.levelbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the current tile reacts; taps on any other tile do nothing.
                    if (position == level) {
                        Intent intent = new Intent(Uc_Pubg_quiz_maths_levelActivity.this, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class);
                        // Tells the question screen to use the maths set.
                        intent.putExtra("game", "maths");
                        startActivity(intent);


                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // 20 tiles, one per entry.
            return moviesList.size();
        }

        /**
         * Holds the title and background views of one level_list_row item.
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
