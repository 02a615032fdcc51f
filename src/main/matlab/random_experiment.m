function y = random_experiment(y0, mu, sigma, n)
% RANDOM_EXPERIMENT One random income trace y0 * cumprod([1, 1 + mu + sigma * randn(1, n)]).
y = number(y0) * cumprod([1, 1 + number(mu) + number(sigma) * randn(1, number(n))]);
end

function v = number(v)
% NUMBER Reads text, as the command line gives it, with str2double.
if ischar(v)
  v = str2double(v);
end
end
