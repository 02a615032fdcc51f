function y = random_experiment2(y0, mu, sigma, n, seed)
% RANDOM_EXPERIMENT2 The random income trace of random_experiment drawn from the given seed.
rng(seed);
y = random_experiment(y0, mu, sigma, n);
end
